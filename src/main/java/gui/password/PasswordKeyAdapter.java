/*
 * Forwards key-released and key-typed events from the password field to the owning PasswordPanel,
 * which holds the handling logic.
 */
package gui.password;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PasswordKeyAdapter extends KeyAdapter {
	
	PasswordKeyAdapter (PasswordPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public void keyReleased (KeyEvent evt) {
    	panel.onPasswordKeyReleased (evt);
    }
    @Override
    public void keyTyped (KeyEvent evt) {
    	panel.onPasswordKeyTyped (evt);
    }
    
    private final PasswordPanel panel;
}
