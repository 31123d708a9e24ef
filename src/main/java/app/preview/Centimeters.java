/*
 * Length kept in centimeters: getMeasure converts the stored value to points at 28.3465 per
 * centimeter, and setMeasure converts points back.
 */
package app.preview;

public class Centimeters extends Length {

	private  static final double POINTS_PER_CENTIMETER = 28.3465;
	public Centimeters() {
	}
	
	public Centimeters(double measure) {
		super(measure);
	}

	public double getMeasure() {
		return getValue() * POINTS_PER_CENTIMETER;
	}
	
	public void setMeasure(double measure) {
		setValue(measure / POINTS_PER_CENTIMETER);
		
	}
	
}
