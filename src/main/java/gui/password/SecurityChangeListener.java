/*
 * Routes the change-password button's action events to SecurityPanel.onChangePasswordClicked,
 * keeping that handler package-private.
 */
package gui.password;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecurityChangeListener implements ActionListener {

    SecurityChangeListener (SecurityPanel sec) {
    	panel = sec;
    }
	
	@Override
    public void actionPerformed (ActionEvent evt) {
		panel.onChangePasswordClicked (evt);
	}

    private final SecurityPanel panel;
}
