// Replacement for the maker's Modbus library (not published): Modbus client over a serial (or
// Bluetooth serial) port in RTU framing.
package modbus.serial.client;

import modbus.ModbusHelper;

public class ModbusSerialHelper extends ModbusHelper {

    public ModbusSerialHelper(ModbusSerialRTUMaster master) {
        super(master);
    }
}
