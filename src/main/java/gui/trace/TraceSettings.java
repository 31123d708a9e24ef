package gui.trace;

import business.Cfw11;
import business.Cfw11mg2;
import business.Cfw11rb;
import business.Ctw900;
import business.Drive;
import business.Parameter;
import business.Sca06;
import business.Ssw7000;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import app.codec.ByteUtils;

import java.security.InvalidParameterException;
import java.util.Vector;

/**
 * Clase para el manejo de la configuración de las trazas.
 */
public class TraceSettings {

    protected Vector entries = new Vector();
    protected TriggerConfig dataset;
    protected ParameterList parameters;
    public int count; 
    public int timeIndex;
    public int lastIndex;
    int firstParamId;
    int endParamId;
    int limitParamId;
    int baseParamId;
    protected double unitScale = 0.0001;
    protected int precision = 2;
    // Número máximo de bytes de datos de trazas
    public int maxRaw = 0x3c00;
    // Número máximo de muestras de datos de traza
    public int maxSamples = 40;
    // Tamaño en bytes de muestra de datos para trazas
    public int wordBytes = 2;
    public int extraMode = 0; 
    public int columnCount = 4;
    private static final String[] units = {"", "A", "V", "Hz", "s", "h", "%", "kWh", "°C", "rpm", "kW", "ohm", "rpm/s", 
            "mH", "ppr", "ms", "°", "turns", "pulses", "kVA", "", "", "", "", "", "", "", "", "", "", "", ""};
    protected Drive drive;

    /**
     * Constructor para el accionamiento indicado.
     */
    public TraceSettings(Drive drive) {
        this.drive = drive;
        // this.drive must be set before this call because initParameters checks its type.
        // Unsupported drive types throw InvalidParameterException, so no settings object is built
        // for them.
        initParameters(drive);
        if (this.drive instanceof Sca06) {
            maxRaw = 0x3c00;
            columnCount = 6;
            // (6 + 1) * 12 = 84 samples.
            maxSamples = (columnCount + 1) * 12;
            wordBytes = 4;
            extraMode = 1;
        }
    }

    /**
     * Get the trace parameters
     */
    private void initParameters(Drive drive) {
        count = 0;
        firstParamId = 0x0226; // P550
        baseParamId = 0x231; // P561
        limitParamId = 0x23a; // P570
        timeIndex = 0x23b; // P571
        lastIndex = 0x240; // P576
        this.parameters = new ParameterList();
        Parameter par = drive.getParameters().findParameterByNumber(firstParamId);
        if (this.drive instanceof Sca06) {
            endParamId = 0x0241; // P577
        } else if (this.drive instanceof Cfw11 || 
            this.drive instanceof Cfw11mg2 || 
            this.drive instanceof Cfw11rb ||
            this.drive instanceof Ssw7000 ||
            this.drive instanceof Ctw900) {
            endParamId = 0x0240; // P576
        } else {
            throw new InvalidParameterException("Trace function not supported for " + this.drive.getClass().toString());
        }
        // Each parameter is added before its number is checked. The loop stops at the first
        // following parameter numbered above endParamId, and that one is not added.
        do {
            this.parameters.addParameter(par);
            // count includes only the parameters numbered up to limitParamId.
            if (par.number <= limitParamId) {
                count++;
            }
            par = drive.getParameters().getNextParameter(par, false);
        } while (par.number <= endParamId);
    }

    /**
     * Returns table entries
     */
    public Vector getEntries() {
        return entries;
    }

    /**
     * Set table entries
     *
     * @param checkedEntries
     */
    public void setEntries(Vector checkedEntries) {
        this.entries = checkedEntries;
    }

    /**
     * Returns the dataset.
     */
    public TriggerConfig getDataset() {
        return dataset;
    }

    /**
     * Sets the dataset.
     *
     * @param dataSeries
     */
    public void setDataset(TriggerConfig dataSeries) {
        this.dataset = dataSeries;
    }

    /**
     * Sets a parameter value
     *
     * @param number
     * @param value
     * @return false if the parameter was not found
     */
    public boolean setParameterValue(int number, int value) {
        try {
            this.parameters.findParameterByNumber(number).value = value;
            return true;
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * Returns the trace parameters list.
     */
    public ParameterList getParameters() {
        return parameters;
    }

    /**
     * Sets the internal parameters list.
     *
     * @param parameters
     */
    public void setParameters(ParameterList parameters) {
        this.parameters = parameters;
    }

    /**
     * Search for given channel number
     *
     * @param channelNumber
     * @return the matching entry, or null
     */
    public TraceChannel findEntry(int channelNumber) {
        for (int i = 0; i < this.entries.size(); i++) {
            TraceChannel entry = ((TraceChannel) this.entries.get(i));
            if (entry.getChannelNumber() == channelNumber) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the column name using its index
     *
     * @param column
     */
    public String getColumnName(int column) {
        // Columns 1..columnCount map to the parameters from baseParamId upward; any other column
        // gives "".
        return (column < 1 || column > this.columnCount ? "" : getParameterName(getParameterAt(column)));
    }

    /**
     * Returns a parameter using its index
     *
     * @param index
     */
    public Parameter getParameterAt(int index) {
        // Index 1 gives baseParamId and index 4 gives baseParamId + 3.
        int id = this.baseParamId + index - 1;
        return this.parameters.findParameterByNumber(id);
    }

    /**
     * Returns the sample interval
     */
    public double getSampleInterval() {
        // The interval is the raw value times precision times unitScale. For example, 10 * 2 *
        // 0.0001 = 0.002.
        return this.parameters.findParameterByNumber(
                (this.drive instanceof Sca06 ? 569 : 553)).value * (this.precision * this.unitScale);
    }

    /**
     * Set precision (resolution)
     *
     * @param prec
     */
    public void setPrecision(int prec) {
        this.precision = prec;
    }

    /**
     * Returns precision (resolution)
     */
    public int getPrecision() {
        return this.precision;
    }

    /**
     * Recover the units scale
     */
    public double getUnitScale() {
        return unitScale;
    }

    /**
     * Returns a converted value
     *
     * @param value
     * @param type
     * @param scale
     * @param precision
     */
    protected double convert(long value, int type, float scale, int precision) {
        // The bit width follows wordBytes: 16 by default and 32 for Sca06.
        return convertRaw(value, type, scale, precision, this.wordBytes * 8);
    }

    /**
     * Converts value according to type, scale and precision.
     *
     * @param value
     * @param type
     * @param scale
     * @param precision
     * @param bit
     */
    protected static double convertRaw(long value, int type, float scale, int precision, int bit) {
        // Type 1 reads 16- or 32-bit values as two's complement: 65535 at 16 bits gives -1, and
        // 0xFFFFFFFF at 32 bits gives -1. Other types or widths are only scaled and rounded to the
        // given precision.
        double drive_value = value;
        if(type == 1) {
            if(bit == 32) {
                drive_value = value > 2147483647 ? (value - 0x100000000L) : value;
            } else if(bit == 16) {
                drive_value = value > 32767 ? (value - 65536L) : value;
            } else {
                drive_value = value;
            }
        }
        return ByteUtils.roundTo(drive_value * scale, precision);
    }

    /**
     * Recuperar la unidad según su índice.
     *
     * @param index
     */
    protected static String getUnit(int index) {
        try {
            // Any index outside the table, including a negative one, gives "".
            return units[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            return "";
        }
    }

    /**
     * Recuperar el indice de las unidades del parámetro
     *
     * @param unit
     * @return el índice, o -1 si no existe
     */
    protected static int indexOfUnit(String unit) {
        for (int i = 0; i < units.length; i++) {
            // The first match wins, so "" always returns 0.
            if (units[i].equals(unit)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Devuelve el nombre del parámetro indicado.
     *
     * @param p
     */
    protected static String getParameterName(Parameter p) {
        String name = UserSettingConverter.formatCurrentValue(p);
        // The text after the first colon is kept and trimmed, so "abc: xyz" gives "xyz". With no
        // colon the whole string is trimmed.
        return name.substring(name.indexOf(":") + 1).trim();
    }
}
