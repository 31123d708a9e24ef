/*
 * Names the PLC11-02 accessory and reads its version from the P1200 register through the host
 * drive's network.
 */
package business;

public class Plc1102 extends DriveAccessory {

	

	public Plc1102(Drive drive) {
		super(drive);
	}

	@Override
	public String getAccessoryName() {
		return "PLC11-02";
	}

	@Override
	protected int getVersionCode() {
		return drive.node.network.modbus.readHoldingRegisters((short) drive.parseParameterNumber("P1200"), (short) 1)[0].intValue();
	}

}
