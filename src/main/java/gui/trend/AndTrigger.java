/*
 * Fires once every child trigger reports fired, then latches until reset; an empty child list
 * never fires. Reset also resets each child and drops from the list any child whose own reset
 * returns true.
 */
package gui.trend;

import java.util.Iterator;
import java.util.Vector;

public class AndTrigger extends AbstractTrigger {

    private Vector triggers = new Vector();

    public AndTrigger(Vector triggers, int type) {
        super(type);
        this.triggers = triggers;
    }

    @Override
    public boolean isTriggered() {
        if (super.isTriggered()) {
            return true;
        }
        if (triggers.size() == 0) {
            return false;
        }
        // Checking stops at the first unfired child, so later children are not polled on that
        // call.
        for (Trigger trigger : (Vector<Trigger>) triggers) {
            if (!trigger.isTriggered()) {
                return false;
            }
        }
        super.markTriggered();
        return true;
    }

    @Override
    public String toString() {
        return  "And Trigger";
    }

    @Override
    public boolean reset() {
        super.reset();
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
