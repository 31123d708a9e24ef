/*
 * Runs on its own thread, passing drive.isReachable() to SecurityPanel.refreshState in a tight
 * loop, with no pause, until that panel's pollThread is interrupted.
 */
package gui.password;

import business.Drive;

class PollingTask implements Runnable {
    
    PollingTask (SecurityPanel p, Drive drive) {
        panel = p;
        this.drive = drive;
    }
    
    @Override
    public void run() {
        while (!panel.pollThread.isInterrupted()) {
            panel.refreshState (drive.isReachable ());
        }
    }
    
    private final SecurityPanel panel;
    private final Drive drive;
}
