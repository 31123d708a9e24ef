package gui.project;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Loads the firmware list of the drive model selected in the panel's drive list.
 */
class DriveSelectionListener implements ListSelectionListener {

    final DrivePanel panel;

    DriveSelectionListener(final DrivePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        String name = (String) this.panel.driveList.getSelectedValue();
        if (name != null) {
            this.panel.loadFirmware(name);
        }
    }
}
