/*
 * Holds a set of integers as ranges, flattened into pairs of inclusive start and end in one int
 * array, with a separate enabled flag. It is built from text such as "1-3;5", from a list of
 * values that normalize sorts and collapses into runs, or empty. contains tests membership, and
 * toString writes the text form back.
 */
package gui.project;

import business.Parameter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class IntRangeSet {

    /**
     * ranges[2k] is a start and ranges[2k+1] its end, both inclusive.
     */
    private int[] ranges;
    /**
     * Values last passed in; normalize sorts this array in place.
     */
    private int[] values;
    private boolean enabled;

    public IntRangeSet() {
        this.ranges = new int[0];
        this.enabled = false;
    }

    public IntRangeSet(String format) {
        this(format, false);
    }

    /**
     * Example: "1-3;5" gives {1,3,5,5}. A token with more than one dash, a non-number or a null
     * format ends in InvalidParameterException.
     */
    public IntRangeSet(String format, boolean enabled) {
        this.enabled = enabled;

        try {
            String[] token = format.split(";");
            this.ranges = new int[2 * token.length];

            for (int i = 0; i < token.length; ++i) {
                String[] subToken = token[i].split("-");
                if (subToken.length == 1) {
                    this.ranges[2 * i] = Integer.parseInt(subToken[0]);
                    this.ranges[2 * i + 1] = Integer.parseInt(subToken[0]);
                } else {
                    if (subToken.length != 2) {
                        throw new Exception();
                    }

                    this.ranges[2 * i] = Integer.parseInt(subToken[0]);
                    this.ranges[2 * i + 1] = Integer.parseInt(subToken[1]);
                }
            }

        } catch (Exception e) {
            throw new InvalidParameterException();
        }
    }

    /**
     * Example: {5,1,2,3,8} sorts to {1,2,3,5,8} and becomes {1,3,5,5,8,8}.
     */
    public IntRangeSet(int[] values, boolean enabled) {
        this.values = values;
        this.normalize();
        this.enabled = enabled;
    }

    /**
     * Rebuilds the ranges from new values; the enabled flag is kept.
     */
    public void readRange(int[] values) {
        this.values = values;
        this.normalize();
    }

    public IntRangeSet copy() {
        IntRangeSet copy = new IntRangeSet();
        // The copy gets this same ranges array, not a new one, and no values.
        copy.ranges = this.ranges;
        copy.enabled = this.enabled;
        return copy;
    }

    public boolean isEmpty() {
        return this.ranges == null || this.ranges.length == 0;
    }

    /**
     * True only with equal pairs in the same order and the same enabled flag.
     */
    public boolean sameAs(IntRangeSet other) {
        if (other.ranges.length == this.ranges.length && other.enabled == this.enabled) {
            for (int i = 0; i < this.ranges.length; ++i) {
                if (this.ranges[i] != other.ranges[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    private void normalize() {
        this.sortValues();
        List rangeList = new ArrayList();
        // Holds read position, run start and run end, as nextRun describes.
        int[] value = new int[]{0, 0, 0};

        // Empty values give an empty ranges array.
        while (value[0] < this.values.length) {
            this.nextRun(value);
            rangeList.add(value[1]);
            rangeList.add(value[2]);
        }

        this.ranges = new int[rangeList.size()];

        for (int i = 0; i < rangeList.size(); ++i) {
            this.ranges[i] = (Integer) rangeList.get(i);
        }

    }

    /**
     * Bubble sort, ascending, on the values array itself.
     */
    private void sortValues() {
        for (int i = 0; i < this.values.length; ++i) {
            for (int j = 0; j < this.values.length - 1; ++j) {
                if (this.values[j] > this.values[j + 1]) {
                    int buff = this.values[j];
                    this.values[j] = this.values[j + 1];
                    this.values[j + 1] = buff;
                }
            }
        }

    }

    public boolean contains(int value) {
        // A null ranges array accepts every value, while an empty one accepts none.
        if (this.ranges == null) {
            return true;
        } else {
            for (int i = 0; i < this.ranges.length; i += 2) {
                if (value >= this.ranges[i] && value <= this.ranges[i + 1]) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean contains(Parameter p) {
        return this.contains(p.number);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        boolean sep = false;

        for (int i = 0; i < this.ranges.length; i += 2) {
            if (sep) {
                result.append(";");
            } else {
                sep = true;
            }

            result.append(this.ranges[i]);
            // A single-value range prints without a dash, so {5,5} prints "5".
            if (this.ranges[i] != this.ranges[i + 1]) {
                result.append("-");
                result.append(this.ranges[i + 1]);
            }
        }

        return result.toString();
    }

    // value[0]: read position, value[1]: start and value[2]: end of the consecutive run found there
    private void nextRun(int[] value) {
        value[1] = this.values[value[0]];

        while (true) {
            ++value[0];
            // A run ends at the array end or where the next value is not exactly one more; a
            // repeated value starts a new run, so {2,2,3} gives 2-2 and 2-3.
            if (value[0] >= this.values.length || this.values[value[0]] - this.values[value[0] - 1] != 1) {
                value[2] = this.values[value[0] - 1];
                return;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
