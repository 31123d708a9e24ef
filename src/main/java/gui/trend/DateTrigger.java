/*
 * Fires the first time it is polled at or after the given date and records that poll's time; reset
 * rearms it and never asks for removal.
 */
package gui.trend;

import java.util.Date;

public class DateTrigger extends AbstractTrigger {

    private final Date date;

    public DateTrigger(Date date, int type) {
        super(type);
        this.date = date;
    }

    @Override
    public boolean isTriggered() {
        if (!super.isTriggered() && (this.date.compareTo(new java.util.Date()) <= 0)) {
            super.markTriggered();
        }
        return super.isTriggered();
    }

    @Override
    public String toString() {
        return  "Date Trigger";
    }

    @Override
    public boolean reset() {
        super.reset();
        return false;
    }

}
