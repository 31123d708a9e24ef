/*
 * Forwards each action event to the owning ParameterPanel's openSimplifiedLog, adding no logic of
 * its own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerSecondActionListener implements ActionListener {
	final ParameterPanel owner;

	OwnerSecondActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.openSimplifiedLog(e);
	}
}
