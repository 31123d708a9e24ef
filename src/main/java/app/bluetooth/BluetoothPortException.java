/*
 * An IOException that carries an integer error type; the cause-based constructor maps the
 * purejavacomm port exceptions onto these codes.
 */
package app.bluetooth;

import java.io.IOException;

import purejavacomm.NoSuchPortException;
import purejavacomm.PortInUseException;
import purejavacomm.PureJavaIllegalStateException;

public class BluetoothPortException extends IOException {

    /**
     * The codes are distinct single bits.
     */
    public static final int PORT_IN_USE = 0x0001;
    public static final int NO_SUCH_PORT = 0x0002;
    public static final int ILLEGAL_STATE = 0x0004;
    private int errorType;

    public BluetoothPortException(String msg, int portExceptionTypeId) {
        super(msg);
        this.errorType = portExceptionTypeId;
    }
    
    public BluetoothPortException(Exception cause) {
        // Only the cause's message is kept; the cause is not chained.
        super(cause.getMessage());
        
        if (cause instanceof PortInUseException) {
            this.errorType = PORT_IN_USE;
        } else if (cause instanceof NoSuchPortException) {
            this.errorType = NO_SUCH_PORT;
        } else if (cause instanceof PureJavaIllegalStateException) {
            this.errorType = ILLEGAL_STATE;
        } else {
            // Any other cause falls back to NO_SUCH_PORT.
            this.errorType = BluetoothPortException.NO_SUCH_PORT;
        }
    }

    public int getErrorType() {
        return errorType;
    }
}
