/*
 * Polls the serial port names about every 700 ms on its own thread and sends the new name array to
 * the listener whenever it differs from the previous poll. The first listing only sets the
 * baseline and is never sent, so the listener hears only of later changes. The loop runs until
 * interrupt sets the stop flag.
 */
package app.process;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import app.bluetooth.ThreadedObservable;
import purejavacomm.CommPortIdentifier;

/**
 * This thread periodically checks the available port names and sends
 * the list to the listener whenever it changes.
 */
public class PortWatcher extends Thread {

    private final ThreadedObservable listener;
    private String[] currentPorts, previousPorts;
    private final int pollIntervalMs = 700;
    /**
     * Volatile so that a flag set by interrupt on another thread is seen by the polling loop.
     */
    private volatile boolean stopRequested = false;

    public PortWatcher(ThreadedObservable listener) {
        super();
        this.listener = listener;
    }

    @Override
    public synchronized void run() {
        super.run();
        watchPorts();
    }


    public void interrupt() {
        super.interrupt();
        // The loop swallows the InterruptedException from its sleep, so this flag is what ends it,
        // after the current poll.
        this.stopRequested = true;
    }

    private String[] listPortNames() {
        List nameList = new ArrayList();
        Enumeration identifiers = CommPortIdentifier.getPortIdentifiers();
        while (identifiers.hasMoreElements()) {
            nameList.add(((CommPortIdentifier) identifiers.nextElement()).getName());
        }
        return (String[]) nameList.toArray(new String[nameList.size()]);
    }

    private void watchPorts() {
        this.previousPorts = listPortNames();
        boolean changed;
        while (!stopRequested) {
            Thread.yield();
            try { Thread.currentThread().sleep(pollIntervalMs); } catch (InterruptedException e) { }
            this.currentPorts = this.listPortNames();
            changed = this.previousPorts.length != currentPorts.length;
		    if (!changed) {
                for (int i = 0; i < currentPorts.length; i++) {
                    // Order matters: previous [COM1, COM3] and current [COM3, COM1] differ at i=0
                    // and count as changed.
                    changed = !currentPorts[i].equalsIgnoreCase(previousPorts[i]);
                    if (changed) {
                        break;
                    }
                }
            }
            if (changed) {
                listener.notifyObservers(this.currentPorts);
            }
            this.previousPorts = currentPorts;
        }
    }
}
