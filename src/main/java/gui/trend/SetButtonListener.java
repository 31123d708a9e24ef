/*
 * Sends clicks on the Set button to the dialog, which validates the millisecond value and stores
 * it.
 */
package gui.trend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetButtonListener implements ActionListener {

    final TimeConfigDialog dialog;

    SetButtonListener( TimeConfigDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        dialog.onSetClicked( evt );
    }
}
