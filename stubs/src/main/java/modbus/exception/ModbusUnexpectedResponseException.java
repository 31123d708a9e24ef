// Replacement for the maker's Modbus library (not published): a reply that is malformed (length,
// CRC) or does not match its request (address, unit, function code, echoed fields).
package modbus.exception;

public class ModbusUnexpectedResponseException extends RuntimeException {

    public ModbusUnexpectedResponseException(String message) {
        super(message);
    }
}
