/*
 * Forwards each action event to the owning ParameterPanel's onImportFilter, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	final ParameterPanel owner;

	SaveActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onImportFilter(e);
	}
}
