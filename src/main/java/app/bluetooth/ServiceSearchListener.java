/*
 * Serves the inquiry started by inquireDevices: it registers each device found, and when the
 * inquiry ends it starts a service search on the registered device whose address matches the one
 * given, then fires DEVICE_INQUIRY_COMPLETED.
 */
package app.bluetooth;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.UUID;

class ServiceSearchListener extends BluetoothDiscoveryAdapter {
    final String address;
    final BluetoothDeviceRegistry registry;
    final DiscoveryAgent agent;
    
    ServiceSearchListener(BluetoothDeviceRegistry registry, String address, DiscoveryAgent da) {
        this.registry = registry;
        this.address = address;
        this.agent = da;
    }
    
    @Override
    public void deviceDiscovered(RemoteDevice rd, DeviceClass cod) {
        registry.registerDevice(rd);
    }

    @Override
    public void inquiryCompleted(int discType) {
        UUID[] uuids = new UUID[] { new UUID(0x1002) };

        for (int i = 0; i < this.registry.deviceCount; ++i) {
            // An empty address skips the service search entirely.
            if (address.length() > 0 && address.equals(this.registry.devices[i].getBluetoothAddress())) {
                try {
                    agent.searchServices(new int[] { 0x0100 }, uuids, this.registry.devices[i], null);
                } catch (BluetoothStateException ex) {
                    Logger.getLogger(BluetoothComm.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }

        // Fired after the loop whether or not a device matched; the service search is
        // asynchronous, so this event can arrive before any search results.
        registry.changeSupport.firePropertyChange(BluetoothComm.DEVICE_INQUIRY_COMPLETED, false, true);
    }
}
