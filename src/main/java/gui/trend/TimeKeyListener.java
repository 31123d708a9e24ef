/*
 * Passes key presses in the time field to the dialog, which converts the text only on Enter.
 */
package gui.trend;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TimeKeyListener extends KeyAdapter {

    final TimeConfigDialog dialog;

    TimeKeyListener( TimeConfigDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed( KeyEvent evt ) {
        dialog.onTimeKeyPressed( evt );
    }
}
