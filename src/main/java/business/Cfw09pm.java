/*
 * Reads the drive's state from parameters and formats it as text. prepare reads P111, P006 and,
 * when needed, P014 from the device, while initialize takes the same values from the cached
 * parameter list. Either one must run before getStatus or toString, because both depend on the
 * variant and primaryIndex fields they set. createParameterList returns exactly the parameters
 * that initialize looks up.
 */
package business;

import java.io.FileNotFoundException;

import business.struct.ParameterList;

import java.text.DecimalFormat;

public class Cfw09pm extends Drive {
	protected boolean extended;
	protected int variant;

	protected int direction;

	public static final int DIRECTION_FORWARD = 1;
	public static final int DIRECTION_REVERSE = 0;

	public Cfw09pm(Node node) {
		super(node);
	}

	/*** Custom method section start ***/

	@Override
	public String getModel() {
		return "CFW-09PM";
	}

	@Override
	protected int readVersionCode() {
		// The register address comes from the parameter name through parseParameterNumber; one
		// holding register is read and its first value is returned.
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P023"), (short) 1)[0].intValue();
	}

	@Override
	protected int readDataSet() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P296"), (short) 1)[0].intValue();
	}

	@Override
	protected int readProfileId() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P295"), (short) 1)[0].intValue();
	}

	@Override
	public String getStatus() {
		if (extended) {
			// When P006 is 2, the status is a failure code: the failure's prefix plus the index
			// padded to two digits, so index 7 gives prefix + "07".
			DecimalFormat f = new DecimalFormat("00");
			return failures.findFailure(primaryIndex).getPrefix() + f.format(primaryIndex);
		}

		try {
			// Otherwise the status is taken from row 1 of P006's option table at the current P006
			// value, keeping the text after the first colon. With no colon, indexOf gives -1 and
			// the whole text is kept.
			String alarm = getParameters().findParameterByNumber(6).options[1][variant];
			alarm = alarm.substring(alarm.indexOf(":") + 1);
			alarm = alarm.trim();
			return alarm;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// A P006 value outside the option row gives an empty status instead of an exception.
			return "";
		}
	}

	@Override
	public void prepare() throws FileNotFoundException {
		direction = readParameterInt(111);

		variant = readParameterInt(6);
		extended = (variant == 2);
		if (extended) {
			primaryIndex = readParameterInt(14);
		}
		else {
			// primaryIndex is reset so a failure index from an earlier poll does not linger in a
			// later status.
			primaryIndex = 0;
		}
	}

	@Override
	public String toString() {
		return super.toString() + "|Status: " + getStatus() + "|Direction: "
				+ (this.getDirection() == Cfw09pm.DIRECTION_FORWARD ? "Fwd" : "Rev") + "";
	}

	public int getDirection() {
		return direction;
	}

	@Override
	public void initialize() {
		direction = parameters.findParameterByNumber(111).value;
		variant = parameters.findParameterByNumber(6).value;
		extended = (variant == 2);
		if (extended) {
			primaryIndex = parameters.findParameterByNumber(14).value;
		}
		else {
			primaryIndex = 0;
		}
	}

	@Override
	public ParameterList createParameterList() {
		// These are the parameters initialize reads, so the cached list holds everything it needs.
		final int[] PARAMETER_INDEX = { 6, 14, 111 };
		ParameterList list = new ParameterList();
		for (int i = 0; i < PARAMETER_INDEX.length; i++) {
			list.addParameter(parameters.findParameterByNumber(PARAMETER_INDEX[i]));
		}
		return list;
	}

	/*** Custom method section end ***/
}
