package gui.trend;

import business.Drive;

import java.util.Vector;

public class TrendModel 
{
	// List of parameters
	protected Vector 		parameters 		= new Vector();
	
	protected Vector 		extraParameters = new Vector();

	// The drive associated with the model
	protected Drive 		drive;
	
	/**
	 * Static, so setMaxPoints on any model changes it for all models.
	 */
	public static int 		maxPoints = 200;
	
	public final int 		pointsPerPage = 10;	
	
	// Global enabled flag
	private static boolean	enabled = false;
	
	// The constructor
	public TrendModel(Drive drive)
	{
		this.drive = drive;
	}
	
	// Method to retrieve the drive associated
	public Drive getDrive()
	{
		return drive;
	}
	
	public Vector getParameters()
	{
		return parameters;
	}
	
	public void setParameters(Vector newParameters)
	{		
			// Keeps the caller's vector itself. Later changes to it show up in this model.
			parameters = newParameters;	
	}
	
	public Vector getExtraParameters()
	{
		return extraParameters;
	}
	
	/**
	 * Extra parameters hold Trigger objects, kept apart from the trended parameters.
	 */
	public void addExtraParameter(Trigger alarm)
	{
		extraParameters.add(alarm);
	}
	
	/**
	 * Returns the first parameter whose index matches, or null if none does.
	 */
	public Parameter2 getParameter(int index)
	{		
		for(int i = 0; i < parameters.size(); i++)
		{
			Parameter2 parameter = (Parameter2) parameters.get(i);
			if(parameter.getIndex() == index)
				return parameter;
		}
		return null;
	}
	
	public int getMaxPoints() 
	{
		return maxPoints;
	}
	
	public void setMaxPoints(int newPoints)	
	{
		maxPoints = newPoints;
	}
	
	/**
	 * enabled is static, so this switches every TrendModel at once.
	 */
	public void setEnabled(boolean f)
	{		
		TrendModel.enabled = f;
	}		
	
	public boolean isEnabled()
	{		
		return TrendModel.enabled;
	}	
}
