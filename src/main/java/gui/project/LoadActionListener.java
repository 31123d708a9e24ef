/*
 * Forwards each action event to the owning ParameterPanel's onExportFilter, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadActionListener implements ActionListener {
	final ParameterPanel owner;

	LoadActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onExportFilter(e);
	}
}
