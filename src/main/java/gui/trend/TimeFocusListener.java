/*
 * Forwards focus loss on the time field to the dialog, whose handler for it has an empty body.
 */
package gui.trend;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TimeFocusListener extends FocusAdapter {

    final TimeConfigDialog dialog;

    TimeFocusListener( TimeConfigDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void focusLost( FocusEvent evt ) {
        dialog.onTimeFocusLost( evt );
    }
}
