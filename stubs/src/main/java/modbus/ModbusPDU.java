// Replacement for the maker's Modbus library (not published): a reply PDU (function code and data)
// as carried by ModbusExceptionResponseException.
package modbus;

public class ModbusPDU {

    private final byte[] bytes;

    public ModbusPDU(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The exception code of an exception reply (function code with bit 7 set), as a signed byte;
     * -1 when the PDU carries none.
     */
    public byte getExceptionCode() {
        if (bytes.length < 2 || (bytes[0] & 0x80) == 0) {
            return -1;
        }
        return bytes[1];
    }
}
