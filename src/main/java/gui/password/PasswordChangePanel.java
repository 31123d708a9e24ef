/*
 * Shows a form with current, new and confirmation password fields for replacing the password
 * stored on the drive. Every key release in any of the three fields applies one rule. Send is
 * enabled only when the new and confirm fields are editable and non-empty and the current field is
 * non-empty. Submitting first checks the current password, which is enforced only while
 * DriveAccess.isConnected. It then compares the new password with the confirmation and with
 * DriveAccess.getDriveStatus, passes the new password through DriveAccess.md5Hex and stores it as
 * DriveState's access code. Finally it calls verifyRemotePassword, and success toggles
 * DriveState's ready flag unless setLocked(true) was called. resetFields restores the form after
 * each outcome.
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
import resources.ResourceManager;
import gui.util.GuiUtils;

/**
 * 
 * Painel de alteracao da senha gravada no drive.
 * 
 */
@SuppressWarnings("serial")
public class PasswordChangePanel extends JPanel {

	/**
	 * Used for character filtering, char-array-to-text conversion, checking the current password,
	 * remote verification and messages.
	 */
	private final PasswordHelper validator = new PasswordHelper();
	private boolean locked = false; // quando verdadeiro, a troca de senha nao alterna o estado do DriveState

	/**
	 * Cria e inicializa os componentes do formulário.
	 */
	public PasswordChangePanel() {
		super();
		initComponents();
		// Runs after initComponents because the tip embeds the send button's label.
		messageArea.setText( GuiUtils.format2(ResourceManager.getMessage("idPasswordChangeDrive"),sendButton.getText()));
		// When the drive status is "00", the current-password field is disabled and prefilled with
		// "00". Its non-empty check is then already met, so only the new password and confirmation
		// need typing.
		if (DriveAccess.getDriveStatus().equals("00")) {
			oldPasswordField.setEnabled(false);
			oldPasswordLabel.setEnabled(false);
			oldPasswordField.setText("00");
		}
	}

	/**
	 *
	 * Inicializa os componentes do formulário.
	 * 
	 */
	private void initComponents() {
        formPanel = new JPanel();
        newPasswordLabel = new JLabel();
        newPasswordField = new JPasswordField();
        confirmLabel = new JLabel();
        confirmPasswordField = new JPasswordField();
        sendButton = new JButton();
        scrollPane = new JScrollPane();
        messageArea = new JTextPane();
        oldPasswordField = new JPasswordField();
        oldPasswordLabel = new JLabel();

        formPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idPasswordTip4")));

        newPasswordLabel.setText(ResourceManager.getMessage("idNewPassword"));
        newPasswordLabel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

        newPasswordField.setToolTipText("");
        newPasswordField.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));
        // Same pattern as the other two fields: keyTyped filters a character before insertion, and
        // keyReleased re-evaluates the send button after the text changes.
        newPasswordField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                updateSendButton(evt);
            }
            public void keyTyped(KeyEvent evt) {
                filterNewPasswordChar(evt);
            }
        });

        confirmLabel.setText(ResourceManager.getMessage("idNewPasswordConfirm"));
        confirmLabel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

        confirmPasswordField.setToolTipText("");
        confirmPasswordField.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));
        confirmPasswordField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onConfirmKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                filterConfirmChar(evt);
            }
        });

        sendButton.setText(ResourceManager.getMessage("idSend"));
        // Disabled until a key release finds all three fields filled.
        sendButton.setEnabled(false);
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                submitPasswordChange(evt);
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

        oldPasswordField.setToolTipText("");
        oldPasswordField.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));
        oldPasswordField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onOldKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                filterOldPasswordChar(evt);
            }
        });

        oldPasswordLabel.setText(ResourceManager.getMessage("idPassword"));
        oldPasswordLabel.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor")));

        GroupLayout FormPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(FormPanelLayout);
        FormPanelLayout.setHorizontalGroup(
            FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(FormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, FormPanelLayout.createSequentialGroup()
                        .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(confirmLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(oldPasswordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(newPasswordLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(newPasswordField, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                            .addComponent(oldPasswordField)
                            .addComponent(confirmPasswordField)))
                    .addGroup(GroupLayout.Alignment.TRAILING, FormPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                            .addComponent(sendButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        FormPanelLayout.setVerticalGroup(
            FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(FormPanelLayout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(oldPasswordField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(oldPasswordLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newPasswordField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(newPasswordLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(FormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(confirmPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(confirmLabel, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sendButton)
                .addContainerGap())
        );
        // Each linkSize call pairs a label with its field so both have the same height on their
        // row.
        FormPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {oldPasswordLabel, oldPasswordField});
        FormPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {newPasswordLabel, newPasswordField});
        FormPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {confirmLabel, confirmPasswordField});
        GroupLayout PasswordChangePanelLayout = new GroupLayout(this);
        this.setLayout(PasswordChangePanelLayout);
        PasswordChangePanelLayout.setHorizontalGroup(
            PasswordChangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PasswordChangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        PasswordChangePanelLayout.setVerticalGroup(
            PasswordChangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, PasswordChangePanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }
    private JButton sendButton;
    private JLabel newPasswordLabel;
    private JLabel confirmLabel;
    private JLabel oldPasswordLabel;
    private JPanel formPanel;
    private JPasswordField newPasswordField;
    private JPasswordField confirmPasswordField;
    private JPasswordField oldPasswordField;
    private JScrollPane scrollPane;
    private JTextPane messageArea;
    // End of variables declaration

	/**
	 * Habilita o botao de enviar o formulario
	 * 
	 * @param evt
	 */
	private void updateSendButton(KeyEvent evt) {
		// Worked case: current "00" prefilled, new "abc" and confirm empty gives false; typing one
		// confirm character and releasing the key gives true. Nothing in this class changes
		// editability, so the isEditable checks pass unless other code makes a field read-only.
		sendButton.setEnabled(confirmPasswordField.isEditable()
				&& confirmPasswordField.getPassword().length != 0
				&& newPasswordField.isEditable()
				&& newPasswordField.getPassword().length != 0
				&& oldPasswordField.getPassword().length != 0
				);
	}

	/**
	 * Checa o campo de senha de novo acesso
	 * 
	 * @param evt
	 */
	private void filterNewPasswordChar(KeyEvent evt) {
		// Consuming the event keeps the non-printable character out of the new-password field.
		if (!validator.isPrintableChar(evt.getKeyChar())) {
			evt.consume();
		}
	}

	/**
	 * Checa o campo de confirmar senha
	 * 
	 * @param evt
	 */
	final void onConfirmKeyReleased(KeyEvent evt) {
		//bloqueia o acesso o botao de senha
		sendButton.setEnabled(confirmPasswordField.isEditable()
				&& confirmPasswordField.getPassword().length != 0
				&& newPasswordField.isEditable()
				&& newPasswordField.getPassword().length != 0
				&& oldPasswordField.getPassword().length != 0
				);
	}

	/**
	 * Checa o campo de confimar senha
	 * 
	 * @param evt
	 */
	final void filterConfirmChar(KeyEvent evt) {
		// Same filter as the other fields, applied to the confirmation.
		if (!validator.isPrintableChar(evt.getKeyChar())) {
			evt.consume();
		}
	}

	/**
	 * Envia a alteracao de senha
	 * 
	 * @param evt
	 */
	private void submitPasswordChange(ActionEvent evt) {
		// nada a fazer se todos os campos estiverem vazios
		if ( validator.passwordText(oldPasswordField.getPassword()).isEmpty() &&
			 validator.passwordText(newPasswordField.getPassword()).isEmpty() &&
			 validator.passwordText(confirmPasswordField.getPassword()).isEmpty() ) {
			 // Leaves the fields, the button and any message untouched.
			 return;
		}

		// checa se senha confere com senha atual
		if (!validator.checkPassword(oldPasswordField.getPassword()) && DriveAccess.isConnected() ) {
			// Reached only when the check fails while connected. When disconnected, a wrong
			// current password falls through to the remaining steps.
			validator.showMessage("idIncorrectPassword", this);
			resetFields(true);
			return;
		}

		// New and confirm are compared as plain text, before any hashing.
		String pNew = validator.passwordText(newPasswordField.getPassword());
		String pConf = validator.passwordText(confirmPasswordField.getPassword());
		// The comparison base comes from the drive status, not from the current-password field.
		// With status "00" and both new fields "00", the same-password message is shown.
		String pOld = String.valueOf(DriveAccess.getDriveStatus());
		if ( pNew.equals(pConf) && pNew.equals(pOld)) {
			validator.showMessage("idPasswordOldNewAreSame", formPanel);
			resetFields(true);
		}
		else if (pNew.equals(pConf)) {
			if (DriveAccess.isNotEmpty(pNew)) {
				try {
					// If the digest is unavailable, pNew keeps the plain text and that text is
					// stored and verified below.
					pNew = DriveAccess.md5Hex(pNew);
				} catch (NoSuchAlgorithmException ex) {
					DebugLog.info("Erro definindo nova senha a ser gravada no drive.");
				}
				// The access code is set before remote verification, so it remains set even when
				// verification fails.
				DriveState.setAccessCode(pNew);
				resetFields(true);
				// Receives the hashed value; its result alone decides between the changed and
				// failed messages.
				if (validator.verifyRemotePassword(pNew)) {
					// While locked, a successful change leaves DriveState's ready flag as it was.
					if ( ! locked ) {
						DriveState.setReady( ! DriveState.isReady());
					}
					validator.showMessage("idPasswordChanged", formPanel);
					resetFields(true);
				} else {
					validator.showMessage("idPasswordFailChange", formPanel);
					// Nothing in this class makes the current field read-only, so this normally
					// passes true: the current field is enabled again and cleared if connected.
					resetFields( oldPasswordField.isEditable() );
				}
			} else {
				validator.showMessage(ResourceManager.getMessage("idPasswordTip3"), this);
				resetFields( oldPasswordField.isEditable() );
			}
		} else {
			validator.showMessage("idPasswordAreDiferent", formPanel);
			// Mismatched new and confirm values clear only those two fields. The current field and
			// its label are disabled but keep their text, so its non-empty check stays satisfied
			// for the retry.
			resetFields(false);
		}
	}

	/**
	 * Checa o codigo de senha atual
	 * 
	 * @param evt
	 */
	final void onOldKeyReleased(KeyEvent evt) {
		sendButton.setEnabled(confirmPasswordField.isEditable()
				&& confirmPasswordField.getPassword().length != 0
				&& newPasswordField.isEditable()
				&& newPasswordField.getPassword().length != 0
				&& oldPasswordField.getPassword().length != 0
				);
	}

	/**
	 * Checa o campo de senha atual 
	 * 
	 * @param evt
	 */
	final void filterOldPasswordChar(KeyEvent evt) {
		if (!validator.isPrintableChar(evt.getKeyChar())) {
			evt.consume();
		}
	}

	/**
	 * Exibe a mensagem de cancelamento da alteracao de senha
	 */
	private void cancelChange() {
		// Shows the cancellation message anchored to the form panel.
		validator.showMessage( "idCancelPasswordChange", formPanel);
	}

	/**
	 * Reinicia o formulário para as configurações originais
	 */
	private void resetFields(boolean e) {
		// The new and confirm fields are always emptied. The flag then enables or disables the
		// current field and its label together.
		newPasswordField.setText("");
		confirmPasswordField.setText("");

		oldPasswordLabel.setEnabled(e);
		oldPasswordField.setEnabled(e);
		// The current field is cleared only when it is re-enabled while connected. When
		// disconnected, text such as the "00" prefill is kept.
		if (e && DriveAccess.isConnected()) {
			oldPasswordField.setText("");
		}
		// Every reset disables send; the next key release that satisfies the enable rule turns it
		// back on.
		sendButton.setEnabled(false);
	}

	/**
	 * Pass true to make a successful change leave DriveState's ready flag untouched.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	
}
