/*
 * Drive whose initialize does nothing and whose createParameterList returns a new, empty
 * ParameterList.
 */
package business;

import business.struct.ParameterList;

public class DefaultDrive extends Drive
{

	public DefaultDrive(Node s)
	{
		super(s);
	}

	@Override
	public void initialize()
	{

	}

	@Override
	public ParameterList createParameterList()
	{
		return new ParameterList();
	}
}
