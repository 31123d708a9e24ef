/*
 * Forwards each action event to the owning ParameterPanel's onDeleteFilter, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
	final ParameterPanel owner;

	ClearActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onDeleteFilter(e);
	}
}
