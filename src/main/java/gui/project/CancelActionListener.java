/*
 * Forwards each action event to the owning ParameterPanel's onWriteParameters, adding no logic of
 * its own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	final ParameterPanel owner;

	CancelActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onWriteParameters(e);
	}
}
