/*
 * Holds a double value and gives it arithmetic; subclasses decide how getMeasure and setMeasure
 * map to that value. Each arithmetic method leaves both operands unchanged. It returns a clone of
 * the left operand carrying the new value, so the result keeps the left operand's subclass.
 */
package app.preview;

// Class handling measurements. currently positioning of elements.
public abstract class Length
	implements Cloneable {

	private double value = 0;
	private double microns = 0;
	
	public Length() {
	}

	public Length(double value) {
		this.value = value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public abstract double getMeasure();

	public abstract void setMeasure(double measure);

	/**
	 * Combines raw values, not measures: a value of 2 plus a value of 3 gives a clone of this with
	 * value 5.
	 */
	public Length plus(Length length) {
		Length temp = (Length)clone();
		temp.setValue(temp.getValue() + length.getValue());
		return temp;
	}

	public Length plusScalar(double scalar) {
		Length temp = (Length)clone();
		temp.setValue(getValue() + scalar);
		return temp;
	}

	public Length minus(Length length) {
		Length temp = (Length)clone();
		temp.setValue(temp.getValue() - length.getValue());
		return temp;
	}

	public Length minusScalar(double scalar) {
		Length temp = (Length)clone();
		temp.setValue(getValue() - scalar);
		return temp;
	}

	public Length times(Length length) {
		Length temp = (Length)clone();
		temp.setValue(temp.getValue() * length.getValue());
		return temp;
	}

	public Length timesScalar(double scalar) {
		Length temp = (Length)clone();
		temp.setValue(getValue() * scalar);
		return temp;
	}

	/**
	 * A divisor with value 0 yields null instead of a result, so callers that chain on the return
	 * must rule out zero first. divideByScalar does the same for a zero scalar.
	 */
	public Length dividedBy(Length length) {
		if (length.getValue() != 0) {
			Length temp = (Length)clone();
			temp.setValue(temp.getValue() / length.getValue());
			return temp;
		}
		return null;
	}

	public Length divideByScalar(double scalar) {
		if (scalar != 0) {
			Length temp = (Length)clone();
			temp.setValue(temp.getValue()/scalar);
			return temp;
		}
		return null;
	}

    /**
     * Compares only raw values, so two Lengths of different subclasses with equal values count as
     * equal.
     */
    public boolean equals(Object object) {
        if ((object instanceof Length) && (((Length)object).getValue() == getValue())) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            Length clone = (Length)super.clone();
			return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

	public String toString() {
		String string = new String();

		string += value;

		return string;
	}
}
