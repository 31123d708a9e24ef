/*
 * Keeps up to 16 discovered remote devices with their addresses and numeric friendly names, plus
 * the last registered address and a flag set by PIN authentication. inquireDevices and
 * inquireServices start asynchronous JSR-82 inquiries, and the listeners call registerDevice for
 * each device found. Completion is broadcast through changeSupport, which BluetoothComm exposes to
 * its callers. The package-private fields are read and written directly by BluetoothComm and the
 * listeners.
 */
package app.bluetooth;

import com.intel.bluetooth.RemoteDeviceHelper;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.bluetooth.BluetoothConnectionException;
import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

class BluetoothDeviceRegistry {
    private static final String PIN = "1234";
    
    /**
     * devices and deviceTable share their index, so slot i of both describes the same device; the
     * capacity is 16.
     */
    RemoteDevice[] devices = new RemoteDevice[16];
    private String[][] deviceTable = new String[16][2];
    int deviceCount;
    /**
     * getConnectionUrl builds its URL from this; registerDevice and testConnection overwrite it.
     */
    private String lastAddress = "";
    
    private static final int SERVICE_ATTRIBUTE_ID = 0x0100;
    
    /**
     * Set true after an authenticate call on a device that was not yet authenticated. It is
     * cleared when an IOException occurs here, and by BluetoothComm.closeStreams.
     */
    boolean authenticated = false;
    final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public BluetoothDeviceRegistry() {}
    
    /**
     * Returns false when the table is full. Otherwise it returns the current authenticated flag,
     * not whether this device was stored, so a device that is already authenticated returns
     * whatever the flag held before.
     */
    boolean registerDevice(RemoteDevice rd) {
        int deviceIndex = deviceCount;
        if (deviceIndex >= devices.length) {
            return false;
        }

        try {
            String address = rd.getBluetoothAddress();
            // The friendly name must parse with Integer.decode and is stored in decimal, so "0x1F"
            // is stored as "31". A device with any other name is passed over.
            String name = Integer.decode(rd.getFriendlyName(true)).toString();
            // The slot and the count advance only after the name parses, so a rejected device
            // leaves no gap.
            devices[deviceCount++] = rd;

            deviceTable[deviceIndex][0] = address;
            deviceTable[deviceIndex][1] = name;
            
            // The most recently registered device becomes the connection target.
            lastAddress = address;

            if (!rd.isAuthenticated()) {
                RemoteDeviceHelper.authenticate(rd, PIN);
                authenticated = true;
            }

        } catch (IOException ioex) {
            Logger.getLogger(BluetoothDeviceRegistry.class.getName()).log(Level.SEVERE, null, ioex);
            authenticated = false;
        } catch (NumberFormatException nfex) {
            // not a drive: it is neither listed nor authenticated
        }

        return authenticated;
    }
    
    public void inquireDevices(String address) {
        // The count and both arrays are reset, so each inquiry starts from an empty table.
        deviceCount = 0;
        clearDevices();

        try {
            LocalDevice ld = LocalDevice.getLocalDevice();
            DiscoveryAgent da = ld.getDiscoveryAgent();
            DiscoveryListener dl = new ServiceSearchListener(this, address, da);

            // startInquiry returns at once; devices arrive through the listener's deviceDiscovered
            // callback and the end through its inquiryCompleted callback.
            da.startInquiry(DiscoveryAgent.GIAC, dl);
        } catch (BluetoothStateException ex) {
            Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void inquireServices(String address) {
        try {
            String localAddress = LocalDevice.getLocalDevice().getBluetoothAddress();

            // Inquiry runs only when the local address is non-empty and no device is known. The
            // completion event below fires immediately either way.
            if (!localAddress.isEmpty() && deviceCount == 0) {
                deviceCount = 0;
                LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, new SingleDeviceListener(this, address));
            }
            
            changeSupport.firePropertyChange(BluetoothComm.SERVICE_INQUIRY_COMPLETED, false, true);
        } catch (IOException ex) {
            Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    final String getConnectionUrl() {
        return "btspp://" + lastAddress + ":1";
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
    
    public String[] getDeviceNames() {
        String[] names = new String[deviceTable.length];

        for (int i = 0; i < deviceTable.length; ++i) {
            // The result keeps the table's indexes, so unnamed slots stay null.
            if (deviceTable[i][1] != null && deviceTable[i][1].length() > 0) {
                names[i] = deviceTable[i][1];
            }
        }
        return names;
    }
    
    public String findAddressByName(String name) {
        String result = null;
        // The loop scans all 16 rows, and a later match overwrites an earlier one.
        for (int i = 0; i < deviceTable.length; ++i) {
            if (name.equals(deviceTable[i][1])) {
                result = deviceTable[i][0];
            }
        }
        return result;
    }
    
    private boolean testConnection(String address) {
        boolean success = false;
        synchronized (this) {
            // lastAddress is changed even when the test fails.
            lastAddress = address;

            try {
                ((StreamConnection) Connector.open(getConnectionUrl())).close();
                success = true;
            } catch (BluetoothConnectionException ex) {
                Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ioex) {}
        }
        return success;
    }
    
    public void clearDevices() {
        devices = new RemoteDevice[16];
        deviceTable = new String[16][2];
    }
}
