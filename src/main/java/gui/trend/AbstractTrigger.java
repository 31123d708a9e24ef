/*
 * Shared trigger state: a type fixed at construction, a fired flag, and the fire time in epoch
 * milliseconds, which stays -1 until markTriggered runs. Subclasses decide when to fire; reset
 * clears both and never asks for removal.
 */
package gui.trend;

/**
 * Conditions to start/stop recording.
 */
public abstract class AbstractTrigger implements Trigger {

    protected int type = START_STATE;
    protected boolean triggered = false;
    protected long triggerTime = -1;

    public AbstractTrigger(int type) {
        this.type = type;
    }

    @Override
    public boolean isTriggered() {
        return this.triggered;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public long getTime() {
        return this.triggerTime;
    }

    protected void markTriggered() {
        this.triggerTime = System.currentTimeMillis();
        this.triggered = true;
    }

    @Override
    public boolean reset() {
        this.triggered = false;
        this.triggerTime = -1;
        return false;
    }
}
