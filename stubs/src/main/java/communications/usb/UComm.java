// Stand-in for the maker's USB port (native driver, not published): every transfer fails with an
// I/O error, because no USB device is plugged in.
package communications.usb;

import java.io.IOException;

public class UComm {

    private final USBComm usb;

    public UComm(USBComm usb) {
        this.usb = usb;
    }

    /** Sends a frame and returns the reply frame; there is no device to send it to. */
    public byte[] transfer(byte[] frame) throws IOException {
        throw new IOException("No USB device is plugged in (time-out " + usb.getTimeout() + " ms)");
    }
}
