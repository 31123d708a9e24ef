/*
 * Trigger fired by calling markTriggered, which is public here; the second constructor rebuilds
 * one with a given state and time. toString shows a localized label, the fire time as a short date
 * and medium time, and the start or stop type.
 */
package gui.trend;

import java.text.DateFormat;

import resources.ResourceManager;

/**
 * User clicked the start/stop button.
 */
public class ManualTrigger extends AbstractTrigger {

    public ManualTrigger(int type) {
        super(type);
    }

    public ManualTrigger(int type, long time, boolean triggered) {
        super(type);
        super.triggered = triggered;
        super.triggerTime = time;
    }

    @Override
    public void markTriggered() {
        super.markTriggered();
    }

    @Override
    public String toString() {
        String msg = ResourceManager.getMessage("idManualTrendTrigger");
        msg += " (" + DateFormat.getDateInstance(DateFormat.SHORT).format(new Long(super.getTime())) + " " +
                    DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Long(super.getTime())) + ")";
        msg += (": " + ((super.getType() == Trigger.START_STATE) ? ResourceManager.getMessage("idTrendTriggerStartType") :
                    ResourceManager.getMessage("idTrendTriggerStopType")));
        return msg;
    }

    @Override
    public boolean reset() {
        super.reset();
        // Returning true makes AndTrigger and DelayedTrigger drop this trigger from their lists
        // when they reset.
        return true;
    }

}
