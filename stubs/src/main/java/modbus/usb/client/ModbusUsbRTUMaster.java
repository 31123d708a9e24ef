// Stand-in for the maker's USB Modbus RTU master (native driver, not published): RTU frames handed
// to UComm, whose transfers fail because no USB device is plugged in.
package modbus.usb.client;

import communications.usb.UComm;

import java.io.IOException;

import modbus.ModbusMaster;
import modbus.serial.client.ModbusSerialRTUMaster;

public class ModbusUsbRTUMaster extends ModbusMaster {

    private final UComm comm;

    public ModbusUsbRTUMaster(UComm comm) {
        this.comm = comm;
    }

    @Override
    public String getPortName() {
        return "USB";
    }

    @Override
    protected byte[] transact(byte[] request) throws IOException {
        byte[] reply = comm.transfer(ModbusSerialRTUMaster.frame(slaveAddress, request));
        return ModbusSerialRTUMaster.unframe(slaveAddress, reply);
    }
}
