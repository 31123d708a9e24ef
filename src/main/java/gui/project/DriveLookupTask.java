package gui.project;

import business.Drive;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Background task to detect a connected drive on the network and update the reported
 * drive ID information. Since this request accesses the network, it is better performed
 * in a Swing worker task off the event thread in order to improve application
 * responsiveness.
 */
class DriveLookupTask extends SwingWorker {

    final DriveSelectPanel owner;
    final int driveId;

    public DriveLookupTask(DriveSelectPanel owner, int driveId) {
        super();
        this.owner = owner;
        this.driveId = driveId;
    }
    
    /**
     * Runs on the worker thread through doInBackground.
     */
    protected Drive lookup() {
        return owner.findDrive(driveId);
    }

    @Override
    public void done() {
        try {
            // Does not block, since done() runs after the work ends. A cancelled task throws
            // CancellationException here.
            Drive target = (Drive)get();
            // filter out results for older requests
            int addressNow = (Integer)owner.addressSpinner.getModel().getValue();
            // Drops results for an address the user has since moved away from.
            if (driveId == addressNow) {
                owner.showTarget(target);
            }
        } catch (CancellationException ex) {
            // ignore; superseded by a newer lookup
        } catch (InterruptedException | ExecutionException ex) {
            // log and move on
            Logger.getLogger(DriveSelectPanel.class.getName())
                .log(Level.SEVERE, null, ex);
        }
    }

    @Override
    protected Object doInBackground() {
        return lookup();
    }

}
