// Replacement for the maker's Modbus library (not published): the slave answered with a Modbus
// exception reply (function code | 0x80, exception code).
package modbus.exception;

import modbus.ModbusPDU;

public class ModbusExceptionResponseException extends RuntimeException {

    private final ModbusPDU confirmationPDU;

    public ModbusExceptionResponseException(ModbusPDU confirmationPDU) {
        super("Modbus exception reply, code " + (confirmationPDU.getExceptionCode() & 0xFF));
        this.confirmationPDU = confirmationPDU;
    }

    public ModbusPDU getConfirmationPDU() {
        return confirmationPDU;
    }
}
