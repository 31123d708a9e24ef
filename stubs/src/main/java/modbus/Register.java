// Replacement for the maker's Modbus library (not published): one 16-bit holding register value,
// unsigned (0..65535).
package modbus;

public class Register {

    private final int value;

    public Register(int value) {
        this.value = value & 0xFFFF;
    }

    public int intValue() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
