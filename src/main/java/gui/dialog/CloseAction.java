package gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import resources.ResourceManager;

@SuppressWarnings("serial")
public class CloseAction extends AbstractAction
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
	public CloseAction(DialogPanel dialog)
	{
		super(ResourceManager.getMessage("idClose"));
		
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Set before closing so showDialog returns this value, the same one a window that was
		// never confirmed returns.
		dialog.result = DialogPanel.RESULT_CLOSED;
		dialog.closeDialog();
	}

}
