/*
 * Forwards each action event to the owning ParameterPanel's openFullLog, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerThirdActionListener implements ActionListener {
	final ParameterPanel owner;

	OwnerThirdActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.openFullLog(e);
	}
}
