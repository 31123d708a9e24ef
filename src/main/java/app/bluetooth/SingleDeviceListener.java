/*
 * Serves the inquiry started by inquireServices: it registers each device found, then registers
 * the first device whose address matches once more and fires SERVICE_INQUIRY_COMPLETED.
 */
package app.bluetooth;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.RemoteDevice;

class SingleDeviceListener extends BluetoothDiscoveryAdapter {
    final String address;
    final BluetoothDeviceRegistry registry;
    
    SingleDeviceListener(BluetoothDeviceRegistry registry, String address) {
        this.registry = registry;
        this.address = address;
    }
    
    @Override
    public void deviceDiscovered(RemoteDevice rd, DeviceClass cod) {
        registry.registerDevice(rd);
    }

    @Override
    public void inquiryCompleted(int discType) {

        for (int i = 0; i < this.registry.deviceCount; ++i) {
            if (this.registry.devices[i].getBluetoothAddress().equals(address)) {
                // Registering the device again stores it in the next slot, makes its address the
                // connection target, and authenticates it if needed.
                this.registry.registerDevice(this.registry.devices[i]);
                break;
            }
        }

        registry.changeSupport.firePropertyChange(BluetoothComm.SERVICE_INQUIRY_COMPLETED, false, true);
    }
}
