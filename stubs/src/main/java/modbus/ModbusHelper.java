// Replacement for the maker's Modbus library (not published): the Modbus client calls the program
// makes, passed to the `protocol` that frames them for its link (serial RTU, TCP or USB).
package modbus;

public class ModbusHelper {

    public final ModbusMaster protocol;

    protected ModbusHelper(ModbusMaster protocol) {
        this.protocol = protocol;
    }

    public Register[] readHoldingRegisters(short address, short count) {
        return protocol.readHoldingRegisters(address, count);
    }

    public void writeMultipleRegisters(short address, short[] values) {
        protocol.writeMultipleRegisters(address, values);
    }

    public String[] readDeviceIdentification(byte readCode, byte objectId) {
        return protocol.readDeviceIdentification(readCode, objectId);
    }

    public boolean[] readDiscreteInputs(short address, short count) {
        return protocol.readDiscreteInputs(address, count);
    }

    public void writeSingleCoil(short address, boolean value) {
        protocol.writeSingleCoil(address, value);
    }

    public boolean readWritePassword(byte level, byte[] data) {
        return protocol.readWritePassword(level, data);
    }
}
