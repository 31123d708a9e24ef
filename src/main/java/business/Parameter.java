/*
 * Holds one drive parameter's definition and current value: limits, step, scale, option texts and
 * access flags. Both constructors start value at defaultValue. Only the second sets bitMode and
 * bitIndexes, so the first leaves them false and null.
 */
package business;

import gui.project.IntRangeSet;

public class Parameter {
	public boolean filtered = false;
	public int number;
	public String name;
	public int minimum;
	public int maximum;
	public int step;
	public int scale;
	public String[][] options = null;
	public int value;
	public int defaultValue;
	public String label;
	public boolean writable;
	public boolean bitMode;
	public boolean modifiable;
	public int[] bitIndexes = null;
	
	public static final int FLAG_NONE = 0;
	public static final int FLAG_READ = 1; // 0b0001
	public static final int FLAG_WRITE = 2; // 0b0010
	public static final int FLAG_HIDDEN = 4; // 0b0100
	
	public static final int FLAG_BIT8 = 8; // 0b1000
	public static final int FLAG_BIT16 = 16; // 0b10000
	public static final int FLAG_BIT32 = 32; // 0b100000
	
	/**
	 * Each flag is a single bit, so flags can be combined with OR; FLAG_MASK, 48, covers
	 * FLAG_BIT16 and FLAG_BIT32 but not FLAG_BIT8.
	 */
	public static final int FLAG_MASK = 48;
	
	
	public Parameter(int number, String name, int defaultValue, String label, int scale, int minimum, int maximum, int step, boolean modifiable, boolean writable, String[][] options) {
		this.number = number;
		this.name = name;
		this.defaultValue = defaultValue;
		this.label = label;
		this.minimum = minimum;
		this.maximum = maximum;
		this.step = step;
		this.scale = scale;
		this.writable = writable;
		this.modifiable = modifiable;
		this.options = options;
		
		this.value = this.defaultValue;
	}
	
	public Parameter(int number, String name, int defaultValue, String label, int scale, int minimum, int maximum, int step, boolean modifiable, boolean writable,  boolean bitMode, String[][] options, int[] bitIndexes) {
		this.number = number;
		this.name = name;
		this.defaultValue = defaultValue;
		this.label = label;
		this.minimum = minimum;
		this.maximum = maximum;
		this.step = step;
		this.scale = scale;
		this.writable = writable;
		this.modifiable = modifiable;
		this.options = options;
		this.bitIndexes = bitIndexes;
		this.bitMode = bitMode;
		
		this.value = this.defaultValue;
	}
	
	public void applyFilter(IntRangeSet rangeSet) {
		// filtered is overwritten on each call, so a parameter drops out of the filter as soon as
		// a range set that lacks it is applied.
		this.filtered = rangeSet.contains(this);
	}
	
	public int getValue(){
		return this.value;
	}
	
	public void setValue(int value){
		this.value=value;
	}
	
	@Override
	public String toString(){
		StringBuilder parNumber = new StringBuilder();
		parNumber.append("P");
		String h = String.valueOf(number);
		// Pads the number to four digits: 6 gives "P0006" and 1200 gives "P1200", while longer
		// numbers are left as they are.
		for(int i = h.length(); i < 4; i++)
			parNumber.append("0");
		parNumber.append(h);
		return parNumber.toString();
	}
}
