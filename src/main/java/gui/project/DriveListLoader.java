/*
 * Fills the drive panel's list with product names read from the parameter database on a worker
 * thread, then, back on the event thread, attaches selection handling and preselects an entry. The
 * panel's list must already show its loading placeholder, which this worker replaces.
 */
package gui.project;

import app.project.ParameterDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.SwingWorker;

class DriveListLoader extends SwingWorker {

    final DrivePanel panel;

    DriveListLoader(final DrivePanel panel) {
        this.panel = panel;
    }

    protected ArrayList loadDrives() {
        return ParameterDatabase.listProductNames(null);
    }

    @Override
    public void done() {
        try {
            // The model is cleared before get(), so when loading fails the placeholder is gone and
            // the list ends up empty and disabled.
            DefaultListModel model = (DefaultListModel) this.panel.driveList.getModel();
            model.clear();

            for (String name : (ArrayList<String>) this.get()) {
                model.addElement(name);
            }

            // Attached only after the names are in, so filling the model does not reach the
            // listener; the selection set just below does.
            this.panel.driveList.addListSelectionListener(new DriveSelectionListener(this.panel));
            if (this.panel.selectedDrive != null) {
                this.panel.driveList.setSelectedValue(this.panel.selectedDrive, true);
                // The drive preselected from an existing one is applied once and then dropped.
                this.panel.selectedDrive = null;
            } else {
                this.panel.driveList.setSelectedIndex(0);
            }

            this.panel.driveList.setEnabled(!model.isEmpty());
        } catch (InterruptedException e) {
            Logger.getLogger(DriveListLoader.class.getName()).log(Level.WARNING, "Loading drive list was interrupted", e);
            this.panel.driveList.setEnabled(false);
        } catch (ExecutionException e) {
            Logger.getLogger(DriveListLoader.class.getName()).log(Level.WARNING, "Loading drive list failed", e.getCause());
            this.panel.driveList.setEnabled(false);
        }

    }

    @Override
    protected Object doInBackground() {
        return this.loadDrives();
    }
}
