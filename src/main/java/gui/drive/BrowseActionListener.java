/*
 * Forwards clicks on the browse button to ParameterPanel2.onBrowseClicked, which opens the new
 * user setting dialog.
 */
package gui.drive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseActionListener implements ActionListener {

    final ParameterPanel2 owner;

    BrowseActionListener(ParameterPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onBrowseClicked(e);
    }
}
