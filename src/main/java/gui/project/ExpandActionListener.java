/*
 * Forwards each action event to the owning ParameterPanel's clearLog, adding no logic of its own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandActionListener implements ActionListener {
	final ParameterPanel owner;

	ExpandActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.clearLog(e);
	}
}
