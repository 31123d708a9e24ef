package app.bluetooth;

import app.process.PortWatcher;

import java.util.Observable;
import java.util.Observer;

/**
 * <code>ThreadedObservable</code> runs a worker thread while it has
 * observers; when it is no longer observed the thread is interrupted
 * and released.
 */
public class ThreadedObservable extends Observable {

    private Thread worker = null;

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);

        // At most one PortWatcher runs; it starts with the first observer.
        if (worker == null) {
            worker = new PortWatcher(this);
            worker.start();
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);

        // The worker is stopped only by interruption, once the last observer leaves.
        if (countObservers() == 0 && worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();

        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * Marks this observable as changed and notifies all observers.
     *
     * @param o the object to pass from the data event
     */
    @Override
    public void notifyObservers(Object o) {
        // Observable drops notifications unless changed is set. The no-argument notifyObservers
        // also passes through this override.
        setChanged();
        super.notifyObservers(o);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Fallback that stops the worker when observers were never removed.
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }
}
