/*
 * Forwards each action event to the owning ParameterPanel's onEnableFilter, adding no logic of its
 * own.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	final ParameterPanel owner;

	RefreshActionListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onEnableFilter(e);
	}
}
