/*
 * Relays each property change event from the new-path field to FolderPanel.onNewPathChanged, which
 * recomputes the changed flag and button states.
 */
package gui.conversion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NewPathChangeListener implements PropertyChangeListener {

    final FolderPanel owner;

    NewPathChangeListener(FolderPanel folderPanel) {
        owner = folderPanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        owner.onNewPathChanged(propertyChangeEvent);
    }
}
