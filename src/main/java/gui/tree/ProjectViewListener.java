/*
 * Callbacks through which ProjectView reports changes of project, drive or selection to registered
 * listeners.
 */
package gui.tree;

import java.util.EventListener;

public interface ProjectViewListener
extends EventListener {
    /**
     * Fired when the selection moves to a different project or to none.
     */
    public void projectChanged(ProjectEvent event);

    /**
     * Fired by SelectionHandler after each selection it handles.
     */
    public void selectionChanged(ProjectEvent event);

    /**
     * Fired when the selection moves to a different drive or to none.
     */
    public void driveChanged(ProjectEvent event);
}
