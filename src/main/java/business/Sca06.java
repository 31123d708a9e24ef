/*
 * Minimal drive for SCA-06: reads its version from P023 but reports -1 for data set and profile
 * id, does nothing on initialize and supplies an empty parameter list.
 */
package business;

import business.struct.ParameterList;

public class Sca06 extends Drive {

	public Sca06(Node node) {
		super(node);
	}

	@Override
	public String getModel() {
		return "SCA-06";
	}

	@Override
	protected int readVersionCode() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P023"), (short) 1)[0].intValue(); 
	}

	@Override
	protected int readDataSet() {
		return -1;
	}

	@Override
	protected int readProfileId() {
		return -1;
	}
	
	@Override
	public void initialize() {
	}

	@Override
	public ParameterList createParameterList() {
		return new ParameterList();
	}

}
