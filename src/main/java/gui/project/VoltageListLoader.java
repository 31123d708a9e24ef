/*
 * Collects rated voltage/current names for a firmware name and version off the event thread, then
 * fills the panel's voltage combo, applies a one-shot preselection and marks the list as current
 * so the action can be enabled. Names come from the entries of each matching database file, read
 * as a JAR archive.
 */
package gui.project;

import app.project.ParameterDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.SwingWorker;

class VoltageListLoader extends SwingWorker {

    final String firmwareName;
    final String voltageName;
    final DrivePanel panel;

    VoltageListLoader(final DrivePanel panel, final String s, final String s1) {
        this.panel = panel;
        this.firmwareName = s;
        this.voltageName = s1;
    }

    protected ArrayList loadVoltageItems() {
        ArrayList result = new ArrayList();
        // With either value null the result is an empty list.
        if (this.firmwareName != null && this.voltageName != null) {
            for (File db : ParameterDatabase.findDatabaseFiles(this.firmwareName, this.voltageName, null)) {
                String name = db.getName();

                // A file that cannot be opened or read is skipped, and the remaining files are
                // still searched.
                try (JarFile jar = new JarFile(db)) {
                    Enumeration e = jar.entries();

                    while (e.hasMoreElements()) {
                        // Cancellation is checked per entry; the null returned then is never read,
                        // since done skips cancelled workers.
                        if (this.isCancelled()) {
                            return null;
                        }

                        String voltageData = ParameterDatabase.readEdsName((JarEntry) e.nextElement(), name);
                        // Keeps first occurrences only, in reading order, and drops null or empty
                        // names.
                        if (voltageData != null && !"".equalsIgnoreCase(voltageData) && !result.contains(voltageData)) {
                            result.add(voltageData);
                        }
                    }
                } catch (IOException exception) {
                }
            }
        }

        return result;
    }

    @Override
    public void done() {
        if (!this.isCancelled()) {
            try {
                this.panel.voltageCombo.removeAllItems();

                for (String voltage : (ArrayList<String>) this.get()) {
                    this.panel.voltageCombo.addItem(voltage);
                }

                if (this.panel.selectedVoltage != null) {
                    this.panel.voltageCombo.setSelectedItem(this.panel.selectedVoltage);
                    this.panel.selectedVoltage = null;
                } else if (this.panel.voltageCombo.getItemCount() > 0) {
                    this.panel.voltageCombo.setSelectedIndex(0);
                }

                this.panel.voltageCombo.setEnabled(this.panel.voltageCombo.getItemCount() > 0);
                // Uses the "firmware voltage" key that loadVoltage compares against, and
                // updateAction then enables the action.
                this.panel.currentVoltage = this.firmwareName + " " + this.voltageName;
                this.panel.updateAction();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                Logger.getLogger(VoltageListLoader.class.getName()).log(Level.WARNING, "Loading voltage list failed", e.getCause());
            }

        }
    }

    @Override
    protected Object doInBackground() {
        return this.loadVoltageItems();
    }
}
