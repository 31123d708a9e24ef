/*
 * Event passed to every ProjectViewListener callback; its source is the firing ProjectView.
 */
package gui.tree;

import java.util.EventObject;

public class ProjectEvent
extends EventObject {
    public ProjectEvent(ProjectView source) {
        super(source);
    }
}
