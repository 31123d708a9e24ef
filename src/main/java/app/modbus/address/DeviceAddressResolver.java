/*
 * Picks a Modbus device address from the helper's concrete class: USB helpers get 0x02, and serial
 * helpers and every other type get 0xf8.
 */
package app.modbus.address;

import modbus.ModbusHelper;
import modbus.serial.client.ModbusSerialHelper;
import modbus.usb.client.ModbusUsbHelper;

public class DeviceAddressResolver {
    public static int addressFor(ModbusHelper modbusHelper) {
        if (modbusHelper instanceof ModbusSerialHelper) {
            return 0xf8;
        } else if (modbusHelper instanceof ModbusUsbHelper) {
            return 0x02;
        } else return 0xf8;
    }
}
