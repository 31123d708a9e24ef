/*
 * Length kept in inches: getMeasure converts the stored value to points at 72 per inch, and
 * setMeasure divides points back into inches.
 */
package app.preview;

import java.awt.Toolkit;

public class Inches extends Length 
{
	private static final int POINTS_PER_INCH = 72;
	public Inches() 
	{
		Toolkit.getDefaultToolkit().getScreenResolution();
	}


	public Inches(double measure) {
		super(measure);
	}
	
	public double getMeasure() {
		return getValue() * POINTS_PER_INCH;
	}
	
	public void setMeasure(double measure) {
		setValue(measure / POINTS_PER_INCH);
	}
}
