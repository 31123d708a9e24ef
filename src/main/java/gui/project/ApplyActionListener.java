/*
 * Forwards each action event to the owning ParameterPanel's onReadParameters, adding no logic of
 * its own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
	final ParameterPanel owner;

	ApplyActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onReadParameters(e);
	}
}
