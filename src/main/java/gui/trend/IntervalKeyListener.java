/*
 * Passes every key press in the millisecond field to the dialog, which acts only on Enter.
 */
package gui.trend;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntervalKeyListener extends KeyAdapter {

    final TimeConfigDialog dialog;

    IntervalKeyListener( TimeConfigDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed( KeyEvent evt ) {
        dialog.onMsKeyPressed( evt );
    }
}
