/*
 * A stop trigger that fires a fixed number of milliseconds after the first of its child triggers
 * fires. When a poll finds a fired child, it records the start time and builds a DateTrigger for
 * now plus delayMs. Later polls only ask that DateTrigger and no longer poll the children. Reset
 * clears the delay, resets the children and removes those that ask for removal.
 */
package gui.trend;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

public class DelayedTrigger extends AbstractTrigger {

    private Vector triggers = new Vector();
    private final int delayMs;
    private DateTrigger delayTrigger;

    public DelayedTrigger(Vector triggers, int delayMs) {
        super(Trigger.STOP_STATE);
        this.triggers = triggers;
        this.delayMs = delayMs;
    }

    @Override
    public boolean isTriggered() {
        if (super.isTriggered()) {
            return true;
        }
        if (triggers.size() == 0) {
            return false;
        }
        if (delayTrigger != null) {
            if (delayTrigger.isTriggered()) {
                // Sets the flag directly rather than through markTriggered, so getTime keeps the
                // moment the delay began, not when it ended.
                super.triggered = true;
                return true;
            }
            return false;
        }
        // The first fired trigger starts the delay.
        for (Trigger trigger : (Vector<Trigger> ) triggers) {
            if (trigger.isTriggered()) {
                super.triggerTime = System.currentTimeMillis();
                GregorianCalendar gc = new GregorianCalendar();
                gc.add(Calendar.MILLISECOND, delayMs);
                // Example: with delayMs 5000 and a child seen fired at 10:00:00, this trigger
                // fires on the first poll at or after 10:00:05.
                delayTrigger = new DateTrigger(gc.getTime(), Trigger.STOP_STATE);
                return false;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return  "Pos-Trigger";
    }

    @Override
    public boolean reset() {
        super.reset();
        delayTrigger = null;
        if (triggers.size() == 0) return false;
        for (Iterator it = triggers.iterator(); it.hasNext();) {
            Trigger current = (Trigger)it.next();
            if (current.reset()) {
                it.remove();
            }
        }
        return false;
    }

}
