/*
 * Swing action, labelled from the message resources, that flips the always-on-top state of the
 * given dialog panel's window each time it fires.
 */
package gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import resources.ResourceManager;

@SuppressWarnings("serial")
public class AlwaysOnTopAction extends AbstractAction {
	final DialogPanel dialog;

	public AlwaysOnTopAction(DialogPanel dialog) {
		super(ResourceManager.getMessage("idAlwaysOnTop"));
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		dialog.toggleAlwaysOnTop();
	}
}
