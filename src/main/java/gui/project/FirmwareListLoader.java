/*
 * Loads the version list for one drive name off the event thread and, on completion, fills the
 * panel's firmware combo, expands wildcard entries, preselects a version and starts voltage
 * loading. A cancelled worker changes nothing, so only the load last started by
 * DrivePanel.loadFirmware reaches the combo.
 */
package gui.project;

import app.project.ParameterDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

class FirmwareListLoader extends SwingWorker {

    final String firmwareName;
    final DrivePanel panel;

    FirmwareListLoader(final DrivePanel panel, final String s) {
        this.panel = panel;
        this.firmwareName = s;
    }

    protected ArrayList loadFirmwareItems() {
        return ParameterDatabase.listVersions(this.firmwareName, null);
    }

    @Override
    public void done() {
        if (!this.isCancelled()) {
            try {
                // Detached again before the combo is changed, so removing and adding items starts
                // no voltage loads.
                this.panel.firmwareCombo.removeActionListener(this.panel.actionListener);
                this.panel.firmwareCombo.removeAllItems();

                for (String item : (ArrayList<String>) this.get()) {
                    if (item.endsWith("X")) {
                        // a trailing X stands for any of the digits 0 to 9
                        String base = item.substring(0, item.length() - 1);

                        // Example: "1.2X" yields "1.20" through "1.29".
                        for (int i = 0; i < 10; ++i) {
                            // Removing before adding keeps each version once, moving a repeat to
                            // the end.
                            this.panel.firmwareCombo.removeItem(base + i);
                            this.panel.firmwareCombo.addItem(base + i);
                        }
                    } else {
                        this.panel.firmwareCombo.removeItem(item);
                        this.panel.firmwareCombo.addItem(item);
                    }
                }

                if (this.panel.selectedFirmware != null) {
                    this.panel.firmwareCombo.setSelectedItem(this.panel.selectedFirmware);
                    // The preselection is applied once and then dropped.
                    this.panel.selectedFirmware = null;
                } else if (this.panel.firmwareCombo.getItemCount() > 0) {
                    this.panel.firmwareCombo.setSelectedIndex(0);
                }

                this.panel.firmwareCombo.setEnabled(this.panel.firmwareCombo.getItemCount() > 0);
                // Set before the call below, since the listener does nothing while currentFirmware
                // is null.
                this.panel.currentFirmware = this.firmwareName;
                // Called once directly with a null event to load voltages for the selection just
                // made, then attached for later user changes.
                this.panel.actionListener.actionPerformed(null);
                this.panel.firmwareCombo.addActionListener(this.panel.actionListener);
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                // The combo stays empty; the listener is attached again as after a load.
                this.panel.firmwareCombo.addActionListener(this.panel.actionListener);
                Logger.getLogger(FirmwareListLoader.class.getName()).log(Level.WARNING, "Loading firmware list failed", e.getCause());
            }

        }
    }

    @Override
    protected Object doInBackground() {
        return this.loadFirmwareItems();
    }
}
