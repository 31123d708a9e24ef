/*
 * Swing panel showing the drive's protection status, with buttons that open dialogs to activate or
 * deactivate protection and to change the password. startPolling runs a PollingTask that calls
 * refreshState over and over; each pass recomputes the ready flag, the status label, the change
 * button, the status text and enable-button wording, then asks the main window to refresh. All
 * state lives in static DriveState and DriveAccess calls shared with PasswordPanel and
 * PasswordHelper. SecurityEnableListener and SecurityChangeListener route the two buttons here.
 */
package gui.password;

import business.Drive;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import app.drive.DriveAccess;
import app.drive.DriveState;
import gui.dialog.DialogPanel;
import gui.util.GuiUtils;
import main.Application;

import resources.ResourceManager;

public class SecurityPanel extends JPanel {
	
	public static boolean autoSetup = false;
	public PasswordHelper passwordHelper = new PasswordHelper ();
	/**
	 * Package-private so PollingTask can read its interrupt flag; null until startPolling sets it.
	 */
	Thread pollThread = null;

	public SecurityPanel() {
		initComponents ();
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		securityPanel = new JPanel();
		enableButton = new JButton();
		changePasswordButton = new JButton();
		statusScroll = new JScrollPane();
		statusText = new JTextPane();
		tipScroll = new JScrollPane();
		passwordTip = new JTextPane();
		readonlyPanel = new JPanel();
		statusLabel = new JLabel();

		securityPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idSecuritySetup")));

		// The placeholder text is replaced by refreshPasswordTip on the first refresh.
		enableButton.setText("EnableDisable");
		enableButton.addActionListener(new SecurityEnableListener(this));

		changePasswordButton.setText(ResourceManager.getMessage("idChangePassword"));
		changePasswordButton.setActionCommand("jChangePassword");
		// Stays disabled until refreshChangeButton enables it.
		changePasswordButton.setEnabled(false);
		changePasswordButton.setName("Change Password");
		changePasswordButton.addActionListener(new SecurityChangeListener(this));

		statusScroll.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

		statusText.setEditable(false);
		statusText.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		statusText.setBorder(null);
		statusText.setAutoscrolls(false);
		statusText.setCaretColor(new Color(204, 204, 204));
		// Disabled, unfocusable and without a highlighter, the status pane acts as a read-only
		// label; the tip pane below is set up the same way.
		statusText.setEnabled(false);
		statusText.setFocusCycleRoot(false);
		statusText.setFocusable(false);
		statusText.setHighlighter(null);
		statusText.setOpaque(false);
		statusText.setRequestFocusEnabled(false);
		statusScroll.setViewportView(statusText);
		

		tipScroll.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));
		tipScroll.setForeground(new Color(204, 204, 204));

		
		passwordTip.setEditable(false);
		passwordTip.setBorder(null);
		passwordTip.setText(ResourceManager.getMessage("idPasswordTip2"));
		passwordTip.setAutoscrolls(false);
		passwordTip.setCaretColor(new Color(204, 204, 204));
		passwordTip.setCaretPosition(0);
		passwordTip.setEnabled(false);
		passwordTip.setFocusCycleRoot(false);
		passwordTip.setFocusable(false);
		passwordTip.setHighlighter(null);
		passwordTip.setOpaque(false);
		passwordTip.setRequestFocusEnabled(false);
		tipScroll.setViewportView(passwordTip);

		readonlyPanel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setText(ResourceManager.getMessage("idDisabled"));

		GroupLayout readonlyLayout = new GroupLayout(readonlyPanel);
		readonlyPanel.setLayout(readonlyLayout);
		readonlyLayout.setHorizontalGroup(
				readonlyLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(readonlyLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
				);
		readonlyLayout.setVerticalGroup(
				readonlyLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(readonlyLayout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
				);

		// The read-only status strip sits on top, the two buttons form a left column, and the
		// status and tip panes form a right column 215 pixels wide.
		GroupLayout securityLayout = new GroupLayout(securityPanel);
		securityPanel.setLayout(securityLayout);
		securityLayout.setHorizontalGroup(
				securityLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(securityLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(securityLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(readonlyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(securityLayout.createSequentialGroup()
										.addGroup(securityLayout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(enableButton, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
												.addComponent(changePasswordButton, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(securityLayout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(statusScroll, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
												.addComponent(tipScroll, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE))
										.addGap(0, 0, Short.MAX_VALUE)))
								.addContainerGap())
				);
		securityLayout.setVerticalGroup(
				securityLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(securityLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(readonlyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addGroup(securityLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(enableButton)
								.addComponent(statusScroll, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(securityLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(securityLayout.createSequentialGroup()
										.addComponent(changePasswordButton)
										.addGap(0, 29, Short.MAX_VALUE))
										.addComponent(tipScroll))
										.addContainerGap())
										);

		GroupLayout panelLayout = new GroupLayout(this);
		setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, panelLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(securityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		panelLayout.setVerticalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(securityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
				);


	}

	void onEnableClicked (ActionEvent evt) {

		// A connected drive opens the activation dialog; otherwise the password dialog opens with
		// locking off.
		if (DriveAccess.isConnected()) {
			showSecuritySetupDialog ();
		} else {
			showPasswordDialog (false);
		}
	}

	void onChangePasswordClicked (ActionEvent evt) {
		// Opens the same password dialog as the disconnected enable path, but with locking on.
		showPasswordDialog (true);
	}

	/**
	 * applySecurity runs first because it may rewrite the ready flag that the later steps read.
	 * refreshChangeButton runs before refreshPasswordTip sets the enable button's state, so the
	 * change button follows the enable state from the previous pass.
	 */
	void refreshState (boolean online) {
		applySecurity (online);
		refreshChangeButton ();
		refreshPasswordTip ();
		Application.getMainWindow().refreshStatus();
	}

	private void updateStatusLabel (boolean enabled, boolean online) {
		// Offline overrides the enabled flag, showing the error icon and failure text and clearing
		// the tooltip.
		if (!online) {
			statusLabel.setToolTipText ("");
			statusLabel.setIcon (ResourceManager.getIcon ("idpicDriveError24"));
			statusLabel.setText (ResourceManager.getMessage ("idCommunicationFailure"));
		} else {
			if (enabled) {
				statusLabel.setToolTipText (ResourceManager.getMessage ("idReadonlyEnabled"));
				statusLabel.setIcon (ResourceManager.getIcon ("idpicSecuritySet"));
				statusLabel.setText (ResourceManager.getMessage ("idEnabled"));
			} else {
				statusLabel.setToolTipText (ResourceManager.getMessage ("idReadonlyDisabled"));
				statusLabel.setIcon (ResourceManager.getIcon ("idpicSecurityUnset"));
				statusLabel.setText (ResourceManager.getMessage ("idDisabled"));
			}
		}
	}

    /**
     * DriveState.isReady is called statically elsewhere, so calls through this instance resolve to
     * the same static flag.
     */
    private DriveState getSettings () {
        return Application.updateState;
    }
    
	private DriveAccess getDriveInfo() {
		return Application.updateHelper;
	}

	private void refreshPasswordTip() {    	

		// Authorized and ready gives disable and deactivate wording. Otherwise the wording follows
		// the ready flag, so ready true also gives disable and deactivate, while ready false gives
		// enable and activate. Either way the button is enabled only when drive parameters exist.
		if (DriveState.isAuthorized() && DriveState.isReady ()) {			
			statusText.setText(GuiUtils.format2 (ResourceManager.getMessage("idPasswordTip5"), (DriveState.isAuthorized() ? ResourceManager.getMessage("idDisableMin") : ResourceManager.getMessage("idEnableMin"))));
			enableButton.setText(DriveState.isAuthorized() ? ResourceManager.getMessage("idDeactivate") : ResourceManager.getMessage("idActivate"));
			enableButton.setEnabled(DriveAccess.hasParameters ());
		}     
		else            
		{
			statusText.setText(GuiUtils.format2 (ResourceManager.getMessage("idPasswordTip5"), (getSettings().isReady() ? ResourceManager.getMessage("idDisableMin") : ResourceManager.getMessage("idEnableMin"))));
			enableButton.setText(getSettings().isReady() ? ResourceManager.getMessage("idDeactivate") : ResourceManager.getMessage("idActivate"));
			enableButton.setEnabled(DriveAccess.hasParameters ());
		}
	}

	private void refreshChangeButton() {
		// Enabled only when the enable button is enabled and the drive is ready.
		changePasswordButton.setEnabled(enableButton.isEnabled() && DriveState.isReady ());	
	}

	private void showSecuritySetupDialog () {
		// getLocationOnScreen below throws unless this panel is showing, so it must be on screen
		// when a button triggers this. The dialog offers only a close action and is closed after
		// showDialog returns.
		PasswordActivationPanel panel = new PasswordActivationPanel ();
		DialogPanel dlg = new DialogPanel (panel);
		Action[] acts = new Action[]{dlg.closeAction};
		dlg.setButtons (acts);
		int id = dlg.showDialog (null, ResourceManager.getMessage ("idSecuritySetup"), getLocationOnScreen (), null, false);
		switch (id) {
		}
		dlg.closeDialog ();
	}

	private void showPasswordDialog (boolean changePassword) {
		PasswordChangePanel panel = new PasswordChangePanel ();
		// Locking follows the caller: true from the change-password button, false from the
		// disconnected enable path.
		panel.setLocked (changePassword);
		DialogPanel dlg = new DialogPanel (panel);
		Action[] acts = new Action[]{dlg.closeAction};
		dlg.setButtons (acts);
		int id = dlg.showDialog (null, ResourceManager.getMessage ("idSecuritySetup"), getLocationOnScreen (), null, false);
		switch (id) {
		}
		dlg.closeDialog ();
	}

	private void applySecurity(boolean online) {
		// While not authorized, each pass resets ready to the connection state; once authorized,
		// ready keeps whatever value was last set elsewhere, such as by PasswordPanel.
		if (DriveState.isAuthorized() == false) {
			getDriveInfo ();
			DriveState.setReady(DriveAccess.isConnected ());
		}

		// The two conditions are complements, as in PasswordPanel.refreshStatus. For example, busy
		// and ready with online false still shows the communication-failure label.
		if (DriveState.isBusy() && DriveState.isReady()) {
			updateStatusLabel(true, online);
		} else if (DriveState.isReady() == false || DriveState.isBusy() == false) {
			updateStatusLabel(false, online);
		}
	}

	public void startPolling (Drive rs) {
		// While the field is non-null, repeated calls start no further thread.
		if (pollThread == null) {
			pollThread = new Thread (new PollingTask (SecurityPanel.this, rs));
			pollThread.start ();
		}
	}

	public void stopPolling() {
		if (pollThread != null) {
			// Interrupting sets the flag that PollingTask checks at the top of its loop. The field
			// is not cleared, so a later startPolling starts no new thread.
			pollThread.interrupt();
		}
	}

	private JPanel readonlyPanel;
	private JScrollPane statusScroll;
	private JButton changePasswordButton;
	private JButton enableButton;
	private JLabel statusLabel;
	private JPanel securityPanel;
	private JScrollPane tipScroll;
	private JTextPane passwordTip;
	private JTextPane statusText;
}
