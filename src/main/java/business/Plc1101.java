/*
 * Names the PLC11-01 accessory and reads its version from the P1200 register through the host
 * drive's network.
 */
package business;

public class Plc1101 extends DriveAccessory {

	

	public Plc1101(Drive drive) {
		super(drive);
	}

	@Override
	public String getAccessoryName() {
		return "PLC11-01";
	}

	@Override
	protected int getVersionCode() {
		return drive.node.network.modbus.readHoldingRegisters((short) drive.parseParameterNumber("P1200"), (short) 1)[0].intValue();
	}

}
