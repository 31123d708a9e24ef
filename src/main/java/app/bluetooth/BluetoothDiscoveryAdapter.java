/*
 * Supplies empty bodies for all four DiscoveryListener callbacks, so ServiceSearchListener and
 * SingleDeviceListener override only device discovery and inquiry completion, and their
 * service-search callbacks do nothing.
 */
package app.bluetooth;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

/**
 * Empty <code>DiscoveryListener</code>; subclasses override only the
 * callbacks they need.
 */
public class BluetoothDiscoveryAdapter implements DiscoveryListener {

    @Override
    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {}

    @Override
    public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {}

    @Override
    public void serviceSearchCompleted(int transID, int respCode) {}

    @Override
    public void inquiryCompleted(int discType) {}
}
