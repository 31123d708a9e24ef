/*
 * Forwards each action event to the owning ParameterPanel's onSaveFilter, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CollapseActionListener implements ActionListener {
	final ParameterPanel owner;

	CollapseActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onSaveFilter(e);
	}
}
