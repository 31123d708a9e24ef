/*
 * Passes every key release to the panel's interval-edit handler, which receives the raw event.
 */
package gui.trend;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandler extends KeyAdapter {

	final TrendPanel panel;
	
	KeyHandler(TrendPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void keyReleased(KeyEvent ev) {
		panel.onIntervalEdited(ev);
	}
	
}
