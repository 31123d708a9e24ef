/*
 * Forwards focus loss on the millisecond field to the dialog, which handles it like pressing Enter
 * there.
 */
package gui.trend;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class IntervalFocusListener extends FocusAdapter {

    final TimeConfigDialog dialog;

    IntervalFocusListener(TimeConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusLost(FocusEvent evt) {
        dialog.onMsFocusLost( evt );
    }
}
