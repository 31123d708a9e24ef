/*
 * Swing panel where the user types a drive password to switch a protection mode, reading and
 * writing the static DriveState flags shared with PasswordHelper and SecurityPanel. The
 * constructor builds components only after DriveAccess.hasParameters() and a confirmParamEdit()
 * yes/no dialog both pass. Key events arrive through PasswordKeyAdapter, which keeps the hashed
 * access code current and enables the send button. PasswordSendListener routes the button to
 * onSendClicked, which verifies through PasswordHelper, updates DriveState, shows a result dialog
 * and resets the field.
 */
package gui.password;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import app2.DebugLog;
import app.drive.DriveAccess;
import app.drive.DriveState;
import gui.util.GuiUtils;
import resources.ResourceManager;

public final class PasswordPanel extends JPanel {
	
	public PasswordHelper	helper = new PasswordHelper();
	
	/**
	 * Set only by confirmParamEdit through setEditAllowed and read through getEditAllowed.
	 */
	private	boolean		setup = false;
	
	public PasswordPanel () {
		
	    // Without drive parameters the constructor shows a failure dialog and returns before
	    // initComponents, leaving the panel with no children; a false confirmParamEdit skips
	    // building them without any message.
	    if (DriveAccess.hasParameters () == false) {
	    	
	    	helper.showMessage ("idCommunicationFailure", this);
	    	return;
	    	
	    } else if (confirmParamEdit ()) {
	    	
	    	initComponents ();
	    	
    	    // The label must follow initComponents, since statusLabel is created there.
    	    updateStatusLabel(DriveState.isReady ());
    		
    		// The tip combines the idPasswordTip1 template with the send button's label, a disable
    		// or enable word picked by DriveState.isReady(), and the temporary word, then appends
    		// idPasswordTip7 on a new line.
    		tipText.setText (GuiUtils.format2(ResourceManager.getMessage("idPasswordTip1"), this.sendButton.getText(), (DriveState.isReady() ? ResourceManager.getMessage("idDisableMin") : ResourceManager.getMessage("idEnableMin")), ResourceManager.getMessage("idTemporary")).concat("\n").concat(ResourceManager.getMessage("idPasswordTip7")));
	    }
	}
		
	@SuppressWarnings("unchecked")
	private void initComponents() {
		
		// Builds nested GroupLayouts: a status strip and a password box holding the label, field,
		// tip pane and send button, both stacked inside a titled content panel that this panel
		// shows at its preferred size.
		contentPanel = new JPanel();
		statusPanel = new JPanel();
		statusLabel = new JLabel();
		passwordPanel = new JPanel();
		passwordLabel = new JLabel();
		passwordField = new JPasswordField();
		sendButton = new JButton();
		tipScroll = new JScrollPane();
		tipText = new JTextPane();

		contentPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idSecuritySetup")));

		statusPanel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setText(ResourceManager.getMessage("idDisabled"));

		GroupLayout statusLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusLayout);
		statusLayout.setHorizontalGroup(
				statusLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		statusLayout.setVerticalGroup(
				statusLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(statusLayout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
				);

		// The activate or deactivate title is picked once from DriveState.isReady() at build time;
		// nothing in this class updates it later.
		passwordPanel.setBorder(BorderFactory.createTitledBorder(DriveState.isReady() ? ResourceManager.getMessage("idDeactivate") : ResourceManager.getMessage("idActivate")));
		passwordPanel.setToolTipText("");
		passwordPanel.setName(""); // NOI18N

		passwordLabel.setText(ResourceManager.getMessage("idPassword"));
		passwordLabel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

		passwordField.setToolTipText("");
		// Both listeners keep a reference to this panel and call back into its package-private
		// handlers.
		passwordField.addKeyListener(new PasswordKeyAdapter(this));

		sendButton.setText(ResourceManager.getMessage("idSend"));
		// Starts disabled; onPasswordKeyReleased enables it once the field has text.
		sendButton.setEnabled(false);
		sendButton.addActionListener(new PasswordSendListener(this));

		tipScroll.setForeground(new Color(204, 204, 204));
		tipText.setEditable(false);
		tipText.setBorder(null);
		tipText.setAutoscrolls(false);
		tipText.setCaretColor(new Color(204, 204, 204));
		tipText.setMargin(new Insets(3, 5, 3, 3));
		tipText.setOpaque(false);
		tipText.setRequestFocusEnabled(false);
		tipScroll.setViewportView(tipText);

		GroupLayout passwordLayout = new GroupLayout(passwordPanel);
		passwordPanel.setLayout(passwordLayout);
		passwordLayout.setHorizontalGroup(
				passwordLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(passwordLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(passwordLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(passwordLayout.createSequentialGroup()
										.addComponent(passwordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
										.addComponent(tipScroll, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
										.addGroup(Alignment.TRAILING, passwordLayout.createSequentialGroup()
												.addGap(0, 0, Short.MAX_VALUE)
												.addComponent(sendButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)))
												.addContainerGap())
				);
		passwordLayout.setVerticalGroup(
				passwordLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, passwordLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(passwordLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(passwordLabel)
								.addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(tipScroll, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(sendButton)
								.addContainerGap())
				);

		// Gives the label and field the same height so their baselines line up in one row.
		passwordLayout.linkSize(SwingConstants.VERTICAL, new Component[] {passwordLabel, passwordField});

		GroupLayout contentLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentLayout);
		contentLayout.setHorizontalGroup(
				contentLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(contentLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contentLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(passwordPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap())
				);
		contentLayout.setVerticalGroup(
				contentLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(contentLayout.createSequentialGroup()
						.addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(passwordPanel, GroupLayout.PREFERRED_SIZE, 155, Short.MAX_VALUE)
						.addContainerGap())
				);

		GroupLayout panelLayout = new GroupLayout(this);
		setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		panelLayout.setVerticalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

	}

	void onPasswordKeyReleased(KeyEvent evt) {
		// Runs after each key release, so while the field has text the access code always holds
		// the MD5 hex of its current contents. When the field is emptied, the previous code stays,
		// but the length check below still disables the button.
		if (passwordField.getPassword().length != 0) {
			try {
				DriveState.setAccessCode(DriveAccess.md5Hex(helper.passwordText(passwordField.getPassword())));
			} catch (NoSuchAlgorithmException ex) {
				DebugLog.info("Erro atribuindo senha do usuario no objeto ProtectData!");
				DriveState.setAccessCode("");
			}
		}
		
		// Both tests must pass: typing "a" gives a length of 1 and a freshly hashed access code,
		// so the button enables if DriveAccess.isNotEmpty accepts that code.
		sendButton.setEnabled(passwordField.getPassword().length != 0 && DriveAccess.isNotEmpty(DriveState.getAccessCode()));
	}

	void onPasswordKeyTyped(KeyEvent evt) {		
		// Keys rejected by isPrintableChar are consumed so they never reach the field.
		if (!helper.isPrintableChar(evt.getKeyChar()))
			evt.consume();
	}

	/**
	 * Three outcomes: no drive parameters shows a failure dialog and leaves the field as it is,
	 * non-empty text is verified, and empty text clears the field and shows a tip.
	 */
	void onSendClicked(ActionEvent evt) {
		if (DriveAccess.hasParameters () == false) {
			helper.showMessage ("idCommunicationFailure", this);
			
		} else if (DriveAccess.isNotEmpty(helper.passwordText(passwordField.getPassword()))) {
			
			// checkPassword rehashes the text and overwrites the access code and serial before it
			// compares them.
			if (helper.checkPassword (passwordField.getPassword ())) {
				
				// On success the field is locked and ready is set false. The serial is re-read
				// before being copied into the access code, so this order must be kept, and then
				// authorized is set true.
				passwordField.setEditable(false);
				DriveState.setReady (false);
				DriveState.setDriveSerial (DriveAccess.getDriveStatus ());
				DriveState.setAccessCode(DriveState.getDriveSerial ());
				DriveState.setAuthorized (true);
				
				helper.showMessage ("idCorrectPassword", this);
				
			} else {
				
				helper.showMessage ("idIncorrectPassword", this);
				// A wrong password sets ready true, so refreshStatus below can show the enabled
				// state if busy is also set.
				DriveState.setReady (true);
			}
			
			// Both verify outcomes refresh the label, clear the field and disable the button until
			// the next key release.
			refreshStatus ();
			passwordField.setText("");
			sendButton.setEnabled(false);
		} else {

			passwordField.setText("");
			sendButton.setEnabled(false);

			helper.showMessage (ResourceManager.getMessage("idPasswordTip3"), this);
		}
	}

	private void refreshStatus () {
		// The second test is the exact complement of the first, so exactly one branch runs. For
		// example, busy true and ready false shows the disabled state.
		if (DriveState.isBusy () && DriveState.isReady ()) {
			updateStatusLabel(true);
		} 
		if (DriveState.isReady () == false || DriveState.isBusy () == false) {
			updateStatusLabel(false);
		}
	}

	/**
	 * Tooltip, icon and text are switched together, picking the enabled or disabled resources.
	 */
	private void updateStatusLabel(boolean freeProtected) {
		if (freeProtected) {
			
			statusLabel.setToolTipText(ResourceManager.getMessage("idReadonlyEnabled"));
			statusLabel.setIcon(ResourceManager.getIcon("idpicSecuritySet"));
			statusLabel.setText(ResourceManager.getMessage("idEnabled"));
			
		} else {
			
			statusLabel.setToolTipText(ResourceManager.getMessage("idReadonlyDisabled"));
			statusLabel.setIcon(ResourceManager.getIcon("idpicSecurityUnset"));
			statusLabel.setText(ResourceManager.getMessage("idDisabled"));
		}
	}

	/**
	 * Online but not authorized returns false with no dialog. Connected and ready asks about
	 * enabling; otherwise connected and authorized asks about disabling. Closing the dialog gives
	 * neither option, so no case matches, the flag is left unchanged, and the method falls through
	 * to return false.
	 */
	public boolean confirmParamEdit () {
		
		int operation;
		
		if (DriveState.isOnline() && !DriveState.isAuthorized()) {
			
			return false;
			
		} else if (DriveAccess.isConnected () && DriveState.isReady ()) {
			
			operation = JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idDoYouWantToEnableParamEdit").concat("\n").concat(ResourceManager.getMessage ("idPasswordTip7")), ResourceManager.getMessage("idSecuritySetup"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
			// Online is set whatever the answer, so a later call while not authorized stops at the
			// first test.
			DriveState.setOnline(true);
		
			switch (operation) {
				
			    case JOptionPane.YES_OPTION:
			    	setEditAllowed(true);
			    	return true;
			    case JOptionPane.NO_OPTION:
			       	setEditAllowed (false);
			       	return false;
			}
			
		} else if (DriveAccess.isConnected () && DriveState.isAuthorized()) {
			
			operation = JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idDoYouWantToDisableParamEdit").concat("\n").concat(ResourceManager.getMessage ("idPasswordTip7")), ResourceManager.getMessage("idSecuritySetup"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
			DriveState.setOnline(true);
			
			switch (operation) {
				
			    case JOptionPane.YES_OPTION:
			    	
			    	// Yes on the disable path re-checks the parameters; if they are missing it
			    	// returns false and leaves every flag unchanged.
			    	if (!DriveAccess.hasParameters()) {
			    		
				    	helper.showMessage ("idCommunicationFailure", this);
			    		return false;
			    		
			    	} else {
			    		
						// Clears editing, marks ready and drops authorization before returning
						// true, which lets the constructor build the components.
						setEditAllowed(false);
						DriveState.setReady(true);
						DriveState.setAuthorized(false);
			    	}
			        
					return true;
					
			    case JOptionPane.NO_OPTION:
			       	setEditAllowed(false);
			    	return false;
			}
		}
		
		// Also reached when the drive is not connected or neither ready nor authorized is set.
		return false;		
	}
	
	public void setEditAllowed(boolean allowed){
		setup = allowed;
	}
	
	public boolean getEditAllowed() {
		return setup;
	}
	
	/**
	 * All components stay null until initComponents runs.
	 */
	private JButton sendButton;
	private JLabel passwordLabel;
	private JLabel statusLabel;
	private JPanel statusPanel;
	private JPanel passwordPanel;
	private JPanel contentPanel;
	private JPasswordField passwordField;
	private JScrollPane tipScroll;
	private JTextPane tipText;

}
