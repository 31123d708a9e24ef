/*
 * Lets the user type a password that flips DriveState's ready flag between activated and
 * deactivated. On each key release, a non-empty password is passed through DriveAccess.md5Hex and
 * stored as the access code of Application.updateState. The send button is then enabled only when
 * the field is non-empty and DriveState's access code is non-empty. Characters rejected by
 * PasswordHelper.isPrintableChar are consumed before they reach the field. Submitting checks the
 * password with PasswordHelper and, on success, inverts DriveState.isReady; if the drive ends up
 * not ready, "00" is written to the access code and drive serial and passed to
 * DriveAccess.unlockDrive. The border title and tip are chosen once, at construction, from
 * DriveState.isReady, so they do not follow later toggles.
 */
package gui.password;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import app2.DebugLog;
import app.drive.DriveAccess;
import app.drive.DriveState;
import main.Application;
import resources.ResourceManager;
import gui.util.GuiUtils;

/**
 * 
 * Painel para digitacao de senha de ativacao ou desativacao.
 * Alterna o estado mantido na classe DriveState.
 * 
 */
@SuppressWarnings("serial")
public class PasswordActivationPanel extends JPanel {

	/**
	 * Shared helper that this panel uses for character filtering, converting the char array to
	 * text, checking the password and showing result messages.
	 */
	public PasswordHelper validator = new PasswordHelper();

	/**
	 * Cria e inicializa os componentes do formulário.
	 */
	public PasswordActivationPanel() {
		super();
		initComponents();
		// Must run after initComponents because it reads the send button's label. GuiUtils.format2
		// receives that label, the disable wording when the drive is ready or the enable wording
		// otherwise, and the permanent wording.
		messageArea.setText( GuiUtils.format2( ResourceManager.getMessage("idPasswordTip1"), sendButton.getText(),
				DriveState.isReady() ? ResourceManager.getMessage("idDisableMin") : ResourceManager.getMessage("idEnableMin"), 
						ResourceManager.getMessage("idPermanent")));
	}

	/**
	 *
	 * Inicializa os componentes do formulário.
	 * 
	 */
	private void initComponents() {
        formPanel = new JPanel();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        sendButton = new JButton();
        scrollPane = new JScrollPane();
        messageArea = new JTextPane();

        // The title is fixed here from the state at construction time; toggling the state later
        // does not retitle the border.
        formPanel.setBorder(BorderFactory.createTitledBorder(
        		DriveState.isReady() ? ResourceManager.getMessage("idDeactivate") : ResourceManager.getMessage("idActivate")
        		));
        formPanel.setToolTipText("");
        formPanel.setName(""); // NOI18N

        passwordLabel.setText(ResourceManager.getMessage("idPassword"));
        passwordLabel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

        // keyTyped fires before the character is inserted, so the filter can drop it. keyReleased
        // fires after the field has changed, so getPassword already includes the new character.
        passwordField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                updateSendButton(evt);
            }
            public void keyTyped(KeyEvent evt) {
                filterPasswordChar(evt);
            }
        });

        sendButton.setText(ResourceManager.getMessage("idSend"));
        // Stays disabled until a key release finds a non-empty password and a non-empty access
        // code.
        sendButton.setEnabled(false);
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                submitPassword(evt);
            }
        });

        scrollPane.setForeground((new Color(204, 204, 204)));

        messageArea.setEditable(false);
        messageArea.setBorder(null);
        messageArea.setAutoscrolls(false);
        messageArea.setCaretColor((new Color(204, 204, 204)));
        messageArea.setMargin(new Insets(3, 5, 3, 3));
        messageArea.setOpaque(false);
        messageArea.setRequestFocusEnabled(false);
        scrollPane.setViewportView(messageArea);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(sendButton, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                    .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                            .addComponent(passwordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sendButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Forces the label and the password field to share one height so they line up on the row.
        formPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {passwordLabel, passwordField});
        GroupLayout PasswordPanelLayout = new GroupLayout(this);
        this.setLayout(PasswordPanelLayout);
        PasswordPanelLayout.setHorizontalGroup(
            PasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PasswordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        PasswordPanelLayout.setVerticalGroup(
            PasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PasswordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    private JButton sendButton;
    private JLabel passwordLabel;
    private JPanel formPanel;
    private JPasswordField passwordField;
    private JScrollPane scrollPane;
    private JTextPane messageArea;
    // End of variables declaration

	private void updateSendButton(KeyEvent evt) {
		// Hashing is skipped for an empty field. If the digest is unavailable, DriveState's access
		// code is cleared, and the enable check below reads that value.
		if (passwordField.getPassword().length != 0) {
			try {
				Application.updateState.setAccessCode(DriveAccess.md5Hex(validator.passwordText(passwordField.getPassword())));
			} catch (NoSuchAlgorithmException ex) {
				DebugLog.info("Erro atribuindo senha do usuario no objeto ProtectData!");
				DriveState.setAccessCode("");
			}
		}
		// Both conditions must hold. Erasing the last character disables the button on the next
		// key release, whatever the access code holds.
		sendButton.setEnabled(passwordField.getPassword().length != 0 && DriveAccess.isNotEmpty(DriveState.getAccessCode()));
	}

	final void filterPasswordChar(KeyEvent evt) {
		if (!validator.isPrintableChar(evt.getKeyChar())) {
			// Consuming the event keeps the character out of the password field.
			evt.consume();
		}
	}

	/**
	 * Envia a senha para ativar ou desativar
	 * 
	 * @param evt
	 */
	private void submitPassword(ActionEvent evt) {
		// An empty password skips the check entirely, clears the field, disables the button and
		// shows the tip text.
		if (DriveAccess.isNotEmpty( validator.passwordText(passwordField.getPassword())) ) {
			if (validator.checkPassword(passwordField.getPassword())) {
				// Success toggles the state. For example, ready true becomes false, which then
				// triggers the "00" reset below.
				DriveState.setReady(!DriveState.isReady());
				// Runs only when the toggle has just left the drive not ready. The access code,
				// the drive serial and the unlock call all receive "00".
				if ( ! DriveState.isReady()) {
					DriveState.setAccessCode("00");
					DriveState.setDriveSerial("00");
					DriveAccess.unlockDrive("00");
				}
				// After a correct password the field becomes read-only, so this panel instance
				// accepts only one successful toggle.
				passwordField.setEditable(false);
				validator.showMessage("idCorrectPassword",this);
			} else {
				validator.showMessage("idIncorrectPassword", this);
			}
			// Runs for both correct and incorrect passwords, so the user must retype before the
			// button can be enabled again.
			passwordField.setText("");
			sendButton.setEnabled(false);
		} else {
			passwordField.setText("");
			sendButton.setEnabled(false);
			validator.showMessage(ResourceManager.getMessage("idPasswordTip3"), this);
		}
	}

}
