/*
 * Routes the enable/disable button's action events to SecurityPanel.onEnableClicked, keeping that
 * handler package-private.
 */
package gui.password;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecurityEnableListener implements ActionListener {
	
    SecurityEnableListener (SecurityPanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public void actionPerformed (ActionEvent evt) {
    	panel.onEnableClicked (evt);
    }
    
    private final SecurityPanel panel;
}
