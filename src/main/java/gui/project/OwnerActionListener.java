/*
 * Forwards each action event to the owning ParameterPanel's onFind, adding no logic of its own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
	final ParameterPanel owner;

	OwnerActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onFind(e);
	}
}
