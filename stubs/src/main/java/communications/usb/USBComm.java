// Stand-in for the maker's USB driver binding (a native library, not published): no driver is
// loaded and no USB device is ever plugged in, as on a PC with nothing attached.
package communications.usb;

import javax.swing.event.ChangeListener;

public class USBComm {

    private final int timeout;

    public USBComm(int timeout) {
        this.timeout = timeout;
    }

    /** No device ever arrives or leaves, so the listener is never called. */
    public void addChangeListener(ChangeListener listener) {
    }

    public boolean isUsbAdded() {
        return false;
    }

    /** No driver is installed: no version text. */
    public String getUSBDriverVersionInfo() {
        return "";
    }

    public void closeUSBComm() {
    }

    int getTimeout() {
        return timeout;
    }
}
