package gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import resources.ResourceManager;

@SuppressWarnings("serial")
public class OkAction extends AbstractAction
{

	final DialogPanel dialog;

	/**
	 * Class constructor.<br>
	 * <br>
	 * Registers instance variable dialog to remember on which DialogPanel holding this
	 * action a user action has taken place.
	 * 
	 * @param dialog The target dialog to be acted upon by this action
	 */
	public OkAction(DialogPanel dialog) {
		super(ResourceManager.getMessage("idOk"));

		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Set before closing, because hiding a modal dialog lets showDialog return result straight
		// away.
		dialog.result = DialogPanel.RESULT_OK;
		dialog.closeDialog();
	}

}
