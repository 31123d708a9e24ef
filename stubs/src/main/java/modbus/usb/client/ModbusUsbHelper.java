// Stand-in for the maker's USB Modbus client (native driver, not published): built like the
// serial one; its transfers fail because no USB device is ever plugged in.
package modbus.usb.client;

import modbus.ModbusHelper;

public class ModbusUsbHelper extends ModbusHelper {

    public ModbusUsbHelper(ModbusUsbRTUMaster master) {
        super(master);
    }
}
