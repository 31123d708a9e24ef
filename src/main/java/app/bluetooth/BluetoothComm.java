/*
 * Adapts a Bluetooth serial-port-profile link to the SComm serial interface. Device discovery, the
 * chosen address and the authentication flag live in a BluetoothDeviceRegistry, and its
 * PropertyChangeSupport delivers completion events to the listeners registered here. The expected
 * order is startInquiry, then searchServices with a device name, then openPort, which connects
 * only once the registry is flagged authenticated. Serial line settings are accepted and ignored,
 * and the getters report fixed values. Stream IOExceptions reach callers unchecked through
 * sneakyThrow.
 */
package app.bluetooth;

import communications.serial.SComm;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class BluetoothComm extends SComm {
    /**
     * These names are event keys; the completion events are fired with old value false and new
     * value true, so a registered listener sees each one.
     */
    public static final String DEVICE_INQUIRY_COMPLETED = "deviceInquirityCompleted";
    public static final String SERVICE_INQUIRY_COMPLETED = "serviceInquirityCompleted";
    
    private StreamConnection connection = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    /**
     * Holds the state that openPort, isOpen and closeStreams read or change: the device table, the
     * last registered address and the authenticated flag.
     */
    private final BluetoothDeviceRegistry deviceRegistry = new BluetoothDeviceRegistry();

    
    /**
     * Returns false without inquiring when the local address is empty. The inquiry itself is
     * asynchronous, and its end is reported through DEVICE_INQUIRY_COMPLETED.
     */
    public boolean startInquiry() throws BluetoothStateException {
        String bluetoothAddress = LocalDevice.getLocalDevice().getBluetoothAddress();
        boolean registered = !bluetoothAddress.isEmpty();
        
        if (registered) {
            deviceRegistry.inquireDevices(bluetoothAddress);
        }

        return registered;
    }
    
    /**
     * When several table entries carry the same name, the last one wins; no match gives null.
     */
    public String findAddressByName(String name) {
        return deviceRegistry.findAddressByName(name);
    }
    
    /**
     * The array always has 16 slots, and slots without a name are null.
     */
    public String[] getDeviceNames() {
        return deviceRegistry.getDeviceNames();
    }
    
    public void addDeviceInquiryListener(PropertyChangeListener listener) {
        deviceRegistry.changeSupport.addPropertyChangeListener(DEVICE_INQUIRY_COMPLETED, listener);
    }

    public void removeDeviceInquiryListener(PropertyChangeListener listener) {
        deviceRegistry.changeSupport.removePropertyChangeListener(DEVICE_INQUIRY_COMPLETED, listener);
    }

    public void addServiceInquiryListener(PropertyChangeListener listener) {
        deviceRegistry.changeSupport.addPropertyChangeListener(SERVICE_INQUIRY_COMPLETED, listener);
    }

    public void removeServiceInquiryListener(PropertyChangeListener listener) {
        deviceRegistry.changeSupport.removePropertyChangeListener(SERVICE_INQUIRY_COMPLETED, listener);
    }
    
    public void searchServices(String name) {
        // A name that is not in the table passes null on as the address.
        String address = deviceRegistry.findAddressByName(name);
        deviceRegistry.inquireServices(address);
    }

    @Override
    public void openPort() {
        // Nothing is opened unless a registration has set the authenticated flag; a failed open is
        // only logged, and the fields keep their previous values.
        if (deviceRegistry.isAuthenticated()) {
            try {
                StreamConnection sc = (StreamConnection) Connector.open(deviceRegistry.getConnectionUrl());

                if (sc != null) {
                    connection = sc;
                    outputStream = connection.openOutputStream();
                    inputStream = connection.openInputStream();
                }
            } catch (IOException ex) {
                Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void closePort() {
        // The link stays up while a stream opened on it is open; the device stays chosen.
        try {
            // Each field is nulled right after its close, so a second call skips it. An
            // IOException ends the sequence, and the fields after it stay set.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
        } catch (IOException ex) {
            Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The Bluetooth stream has no line settings, so these setters have no effect.
     */
    @Override
    public void setBaudRate(int bandRate) {}

    @Override
    public void setStopBits(int stopBits) {}

    @Override
    public void setDataBits(int dataBits) {}

    @Override
    public void setParity(int parity) {}

    @Override
    public void setRTS(boolean b) {}

    @Override
    public void setDTR(boolean b) {}

    @Override
    public String getPortName() {
        return "";
    }

    @Override
    public int getBaudRate() {
        return 19200;
    }

    @Override
    public int getDatabits() {
        return 8;
    }

    @Override
    public int getStopbits() {
        return 1;
    }

    @Override
    public int getParity() {
        return 2;
    }

    @Override
    public void setTimeout(int timeout) {}

    @Override
    public void writeBytes(byte[] bytes, int offset, int length) {
        try {
            // A whole array is written directly. Otherwise the slice is copied first; for example,
            // offset 2 and length 3 send bytes[2], bytes[3] and bytes[4].
            if (offset == 0 && length == bytes.length) {
                outputStream.write(bytes);
            } else {
                int i;
                byte[] bytes2 = new byte[length];

                for (i = offset; i < (length + offset); ++i) {
                    bytes2[(i - offset)] = bytes[i];
                }

                outputStream.write(bytes2);
            }

        } catch (IOException ex) {
            // The IOException itself is rethrown even though the method declares none; the throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(ex);
        }
    }

    @Override
    public int read() {
        try {
            // Gives one byte as 0 to 255, or -1 at the end of the stream.
            return inputStream.read();
        } catch (IOException ioex) {
            throw sneakyThrow(ioex);
        }
    }

    @Override
    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    /**
     * One read fills a temporary array of the requested length. A chunk whose first byte is 0x00
     * is reported as -1. A length of 0 returns 0. Otherwise the number of bytes read is returned.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        byte[] bytes = null;
        int count = 0;

        try {

            // A length of zero or less skips the read, so bytes stays null and 0 is returned. For
            // example, with length 4 and three bytes 5, 6, 7 arriving, those go to
            // buffer[offset..offset+2] and 3 is returned.
            if (length > 0) {
                bytes = new byte[length];

                synchronized (this) {
                    // Reads through this method are serialized on this object. A count of -1 at
                    // the end of the stream falls into the -1 branch.
                    count = inputStream.read(bytes);
                }
            }

            if (bytes != null && count > 0 && bytes[0] != 0x00) {
                System.arraycopy(bytes, 0, buffer, offset, count);
                return count;
            } else {
                return (length > 0 ? -1 : 0);
            }

        } catch (IOException ioex) {
            throw sneakyThrow(ioex);
        }
    }

    @Override
    public boolean portExists() {
        return true; // Assume its exists
    }

    @Override
    public boolean isOpen() {
        // Both conditions are needed: a connection alone does not count as open once closeStreams
        // has cleared the flag.
        return deviceRegistry.isAuthenticated() && connection != null;
    }

    @Override
    public int available() {
        try {
            return inputStream.available();
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Closes the streams and the connection without nulling the fields, and then clears the
     * registry's authenticated flag, so openPort will not connect again until a new registration
     * sets it.
     */
    public void closeStreams() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }

            if (connection != null) {
                connection.close();
            }
            
            // This is reached only if all three closes succeeded, because an IOException jumps to
            // the catch and leaves the flag as it was.
            if (deviceRegistry.authenticated) {
                deviceRegistry.authenticated = false;
            }
        } catch (IOException ex) {
            Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n\n");
            System.out.println("Method forceServiceBrowseClosing -> Exception\n");
        }
    }

    public void resetDevices() {
        // The registry's arrays are replaced with empty ones; deviceCount and the authenticated
        // flag are left as they are.
        deviceRegistry.clearDevices();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(ex)".
        throw (T) thrown;
    }

}
