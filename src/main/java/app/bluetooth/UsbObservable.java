/*
 * Forwards USBComm change events to Observers; each change marks the observable as changed and
 * passes the current isUsbAdded value.
 */
package app.bluetooth;

import communications.usb.USBComm;

import java.util.Observable;
import java.util.Observer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UsbObservable extends Observable implements ChangeListener{

    private final USBComm usbComm;

    public UsbObservable(USBComm usbComm) {
        this.usbComm = usbComm;
        // Registers in the constructor, so events flow as soon as the object exists.
        this.usbComm.addChangeListener(this);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        super.setChanged();
        super.notifyObservers(usbComm.isUsbAdded());
    }
}
