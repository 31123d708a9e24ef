/*
 * Abstract drive that adds a speed interface: maximum speed, raw and rpm readings, resolution and
 * unit text, the parameters involved, and setters for rpm or raw values that may throw
 * FileNotFoundException.
 */
package business;

import java.io.FileNotFoundException;

import business.struct.ParameterList;

public abstract class SpeedControledDrive extends Drive {

	public SpeedControledDrive(Node node) {
		super(node);
	}

	public abstract int getMaxSpeed();

	public abstract int getSpeedRaw();

	public abstract int getSpeedRpm();
	
	public abstract String getResolution();

	public abstract String getUnit();
	
	public abstract ParameterList getSpeedParams();

	public abstract int toRpm(int readSpeed, int readMaxspeed);

	public abstract Parameter getSpeedParam();

	public abstract int getOffset();

	public abstract void setSpeedRpm(int speed) throws FileNotFoundException;

	public abstract void setSpeedRaw(int speed) throws FileNotFoundException;

}
