/*
 * Base for drive panels. The constructor registers the panel as an observer of the
 * ParameterMonitor and keeps the monitor's Drive in drive. setActive passes the flag to the
 * superclass first, then calls onActivated or onDeactivated.
 */
package gui.drive;

import business.Drive;

import app.process.ParameterMonitor;
import gui.dialog.ObservablePanel;

public abstract class DrivePanel extends ObservablePanel {

    protected Drive drive;

    public DrivePanel(ParameterMonitor monitor) {
        super(monitor);
        monitor.addObserver(this);
        drive = monitor.getDrive();
    }

    protected abstract void onActivated();

    protected abstract void onDeactivated();
    
    @Override
    protected final void setActive(boolean active) {
    	super.setActive(active);
        if (active) {
        	onActivated(); 
        } else {
        	onDeactivated();
        }
    }
}
