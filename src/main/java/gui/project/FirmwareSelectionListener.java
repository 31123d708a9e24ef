/*
 * On each firmware selection, maps the chosen version to a matching database entry and starts
 * loading its voltages.
 */
package gui.project;

import app.project.ParameterDatabase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class FirmwareSelectionListener implements ActionListener {

    final DrivePanel panel;

    FirmwareSelectionListener(final DrivePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String firmwareName = this.panel.currentFirmware;
        String selectedItem = (String) this.panel.firmwareCombo.getSelectedItem();
        if (firmwareName != null && selectedItem != null) {
            ArrayList versions = ParameterDatabase.listVersions(firmwareName, null);
            // Example: "V123.45" tries "V123.4X", "V123.XX" twice, "V12X.XX" and "V1XX.XX", then
            // stops at "VXXX.XX", which is used whether listed or not.
            int i = 1;
            // replace more and more trailing characters by the wildcard pattern until a listed version matches
            for (; selectedItem.length() - i > 0 && !versions.contains(selectedItem); selectedItem = selectedItem.substring(0, selectedItem.length() - i) + "VXXX.XX".substring("VXXX.XX".length() - i), i++) {
            }

            this.panel.loadVoltage(firmwareName, selectedItem);
        }
    }
}
