/*
 * Base panel that waits for a full round of drive parameter messages before letting a subclass
 * redraw. update flags each matching type 1 message for the list from drive.createParameterList.
 * When every flag is set, it initializes the drive, calls onShown and clears the flags for the
 * next round. setActive maps activation to onShown or onHidden.
 */
package gui.drive;

import business.Drive;
import business.struct.ParameterList;

import java.util.Observable;

import app.process.ParameterMonitor;
import gui.dialog.ObservablePanel;

public abstract class DriveStatePanel extends ObservablePanel implements PanelLifecycle {

    protected Drive drive;
    private final ParameterList parameters;
    private final boolean[] received;

    public DriveStatePanel(ParameterMonitor observer) {
        super(observer);
        drive = this.observer.getDrive();
        parameters = drive.createParameterList();
        received = new boolean[parameters.size()];
        for (int i = 0; i < received.length; i++) {
            received[i] = false;
        }
    }

    @Override
    protected void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            onShown();
        } else {
            onHidden();
        }
    }

    /**
     * Called when the panel becomes active or after all
     * monitored drive values have been received.
     */
    protected abstract void onShown();

    /**
     * Called when the panel becomes inactive.
     */
    protected abstract void onHidden();

    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);

        if (!(observable instanceof ParameterMonitor)) {
            return;
        }

        final ParameterMonitor cast_observer = (ParameterMonitor) observable;
        if (cast_observer.getMessageType(obj) != 1) {
            return;
        }
        int index = parameters.indexOfNumber(cast_observer.getIdFromMessage(obj));
        if (index < 0) {
            return;
        }

        // A repeated id before the round completes only sets the same flag again, so it does not
        // bring completion closer.
        received[index] = true;
        boolean completed = true;
        for (int i = 0; i < received.length; i++) {
            completed &= received[i];
        }

        if (completed) {
            drive.initialize();
            onShown();
            for (int i = 0; i < received.length; i++) {
                received[i] = false;
            }
        }
    }

    @Override
    public final void start() {
        observer.addObserver(this);
        notifyParameters(parameters);
    }

    @Override
    public final void stop() {
        notifyChanged();
        observer.deleteObserver(this);
    }
}
