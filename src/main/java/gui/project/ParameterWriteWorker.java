/*
 * Writes a parameter list to the owner's drive one parameter at a time on a SwingWorker background
 * thread, reporting to the owner's log. An empty list logs a message and writes nothing. A failed
 * write logs the parameter's name and moves on, unless the owner is no longer active, which stops
 * the loop.
 */
package gui.project;

import business.struct.ParameterList;

import javax.swing.SwingWorker;

import resources.ResourceManager;

class ParameterWriteWorker extends SwingWorker<Void, Object>
{
	final ParameterList parameters;
	final ParameterPanel owner;

	ParameterWriteWorker(ParameterPanel owner, ParameterList parameters)
	{
		super();
		this.owner = owner;
		this.parameters = parameters;
	}

	protected Void writeParameters()
	{
		if (parameters.size() == 0)
		{
			owner.appendLog(ResourceManager.getMessage("idNoParameterToWrite")); //$NON-NLS-1$
			return null;
		}

		for (int k = 0; k < parameters.size(); k++)
		{
			try
			{
				owner.observer.getDrive().writeParameterValue(parameters.getParameterAt(k));
			} catch (Exception exc)
			{
				if (!owner.isActive())
					// The parameter panel has been deactivated, the operation aborted.
					break;
				owner.appendLog(ResourceManager.getMessage("idFailToWriteParameter") + parameters.getParameterAt(k).name); //$NON-NLS-1$
			}
			// Logged after every parameter, including failed ones; k + 1.0 forces floating-point
			// division, so with 4 parameters the second step formats 0.5.
			owner.appendLog(ResourceManager.getMessage("idWriteProgress") + ": " + owner.percentFormat.format((k + 1.0) / parameters.size())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	@Override
	protected Void doInBackground()
	{
		return writeParameters();
	}
}
