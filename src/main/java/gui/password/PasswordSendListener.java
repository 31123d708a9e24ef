/*
 * Routes the send button's action events to PasswordPanel.onSendClicked, keeping that handler
 * package-private.
 */
package gui.password;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSendListener implements ActionListener {

	PasswordSendListener (PasswordPanel pnl) {
		this.panel = pnl;
	}
	
    @Override
    public void actionPerformed (ActionEvent evt) {
    	panel.onSendClicked (evt);
    }
    
    private final PasswordPanel panel;
}
