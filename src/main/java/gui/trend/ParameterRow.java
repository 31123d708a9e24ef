package gui.trend;

import business.Parameter;
import business.application.UserSettingConverter;
import device.ParameterAccess;
import gui.chart.ChannelSource;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

/**
 * Trend row for one drive Parameter. refresh reads the live value through ParameterAccess and
 * records it.
 */
public class ParameterRow extends Parameter2 implements ChannelSource {

    protected Parameter parameter;

    public ParameterRow(int index, TrendModel host, Parameter parameter) {
        super(index, host);
        this.parameter = parameter;
    }

    public Parameter getParameter() {
        return this.parameter;
    }

    /**
     * Index of this row.
     */
    @Override
    public int getChannelCount() {
        return getIndex();
    }

    /**
     * Name for the collection.
     */
    @Override
    public String getChannelName() {
        return this.getLabel();
    }

    /**
     * Data type of the parameter.
     */
    public int getGroup() {
        return getDataType();
    }

    /**
     * Unit of the parameter.
     */
    @Override
    public String getChannelDescription() {
        return getUnit();
    }

    /**
     * Maximum value of the parameter, converted for display.
     */
    @Override
    public double getSampleTime() {
        return UserSettingConverter.toDoubleParameterValue( parameter, parameter.maximum );
    }

    /**
     * Minimum value of the parameter, converted for display.
     */
    @Override
    public double getSampleValue() {
        return UserSettingConverter.toDoubleParameterValue( parameter, parameter.minimum );
    }

    /**
     * Number of recorded entries.
     */
    @Override
    public int getDatasetCount() {
        return this.data.size();
    }

    /**
     * @param x Position in the sorted keys.
     * @return The x-th recorded key in ascending order.
     */
    @Override
    public double getScaleMinimum(int x) {
        // Copies and sorts all keys on every call, so walking x from 0 to n-1 sorts n times. An x
        // outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        Vector<Double> v = new Vector<Double> (this.data.keySet());
        Collections.sort(v);
        return v.get(x);
    }

    /**
     * @param x Position in the sorted keys.
     * @return Converted value recorded at the x-th key.
     */
    @Override
    public double getScaleMaximum(int x) {
        Double k = getScaleMinimum(x);
        // The stored value is truncated to int before conversion, so any fraction is dropped.
        return UserSettingConverter.toDoubleParameterValue( parameter, valueAt( k ).intValue() );
    }

    /**
     * @param e Recorded entry.
     * @return Key of the entry.
     */
    public double getEntryKey(Map.Entry e) {
        return (Double)e.getKey();
    }

    /**
     * @param e Recorded entry.
     * @return Converted value of the entry.
     */
    public double getEntryValue(Map.Entry e) {
        Double v = (Double)e.getValue();
        return UserSettingConverter.toDoubleParameterValue( parameter, v.intValue() );
    }

    @Override
    public String getLabel() {
        // The P in the pattern is a literal prefix. Example: number 12 named Speed gives "P0012
        // Speed", matching the combo entries in ParameterSelectorPanel.
        return new DecimalFormat("P0000").format(parameter.number) + " " + parameter.name;
    }

    @Override
    public int getDataType() {
        return parameter.scale;
    }

    @Override
    public String getUnit() {
        if (parameter.label != null) {
            return parameter.label;
        }
        return "";
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public int getPrecision() {
        // One decimal place only when scale is 1, otherwise whole numbers.
        return (parameter.scale == 1) ? 1 : 0;
    }

    @Override
    public int getColumn() {
        return parameter.step;
    }

    @Override
    public int getFlags() {
        return parameter.minimum;
    }

    @Override
    public int getSource() {
        return parameter.maximum;
    }

    @Override
    public int getAddress() {
        return parameter.number;
    }

    /**
     * The read and recordValue run under the row's lock, so no other refresh on this row
     * interleaves between them. The raw value is returned, not the converted one. Exceptions
     * propagate unchanged.
     */
    @Override
    public double refresh() {
        try {
            Thread.yield();
            synchronized(this) {
                final int fParNum = parameter.number;

                int v = ParameterAccess.readValue(fParNum);

                recordValue(v);
             return new Integer(v).doubleValue();
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
