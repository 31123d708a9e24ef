package gui.dialog;

import app.process.ExceptionSource;
import app.process.NotifyingObservable;
import app.process.ParameterMonitor;

import business.struct.ParameterList;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * ObservablePanel is the base class of all observable panels.<br>
 * <br>
 * The panel posts updates to a parameter monitor and, as an observer,
 * interprets the postings of that monitor.
 */
@SuppressWarnings("serial")
public abstract class ObservablePanel extends JPanel implements Observer {

    private final NotifyingObservable notifier;
    public ParameterMonitor observer;

    private boolean active;

    /**
     * Creates a panel that posts its updates to the given parameter monitor.
     */
    public ObservablePanel(ParameterMonitor parameterMonitor) {
        super();

        // The monitor passed in is registered as the notifier's observer here, so every notify
        // method below reaches it.
        notifier = new NotifyingObservable();
        observer = parameterMonitor;
        // A new panel starts active until the monitor reports otherwise.
        active = true;

        notifier.addObserver(observer);
    }

    /**
     * Notifies the parameter monitor of observable parameter changes.
     * @param list The parameter list to be updated
     */
    protected void notifyParameters(ParameterList list) {
        // Every message is an array whose first element is the sending panel and whose second is
        // the payload. A third element, when present, is true for flagged parameter lists and
        // commands and false for runnables.
        notifier.notifyObservers(new Object[]{this, list});
    }

    /**
     * Notifies the parameter monitor of observable parameter changes
     * that are flagged for subsequent processing.
     *
     * @param list The parameter list to be updated
     */
    protected void notifyFlaggedParameters(ParameterList list) {
        notifier.notifyObservers(new Object[]{this, list, true});
    }

    /**
     * Sends a flagged command object to the parameter monitor.
     *
     * @param command The command object to be forwarded
     */
    protected void notifyCommand(ExceptionSource command) {
        notifier.notifyObservers(new Object[]{this, command, true});
    }

    /**
     * Used to signal all observers that a change has occured.
     *
     * @see #notifyParameters(business.struct.ParameterList)
     */
    public void notifyChanged() {
        // A null payload with no flag signals a change without any parameter list.
        notifier.notifyObservers(new Object[]{this, null});
    }

    /**
     * Sends a runnable object to the parameter monitor.
     *
     * @param runnable The runnable to be forwarded
     */
    protected void notifyRunnable(Runnable runnable) {
        notifier.notifyObservers(new Object[]{this, runnable, false});
    }

    /**
     * Retrieves the enabled status of this specific panel.
     *
     * @return true if enabled
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets the enabled status of this specific panel.
     *
     * @param active true if panel is enabled
     */
    protected void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void update(Observable notifier, Object arg) {
        // Only a ParameterMonitor message of type 8 changes the active state; its status becomes
        // the new value, and all other messages are ignored.
        if (notifier instanceof ParameterMonitor) {
            if (((ParameterMonitor) notifier).getMessageType(arg)
                    == 8) {
                this.setActive(((ParameterMonitor) notifier).getStatus(arg));
            }
        }
    }
}
