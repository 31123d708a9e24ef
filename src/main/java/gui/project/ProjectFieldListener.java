/*
 * Keeps the panel's name, location and description changed flags in step with typing, comparing
 * each field against its saved value and firing a property event on ProjectPanel. Insertions and
 * removals trigger the check; attribute changes are ignored.
 */
package gui.project;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ProjectFieldListener implements DocumentListener {

    final ProjectPanel projectPanel;

    protected ProjectFieldListener(ProjectPanel projectPanel) {
        this.projectPanel = projectPanel;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        updateModifiedState(event);
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        updateModifiedState(event);
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
    }

    private void updateModifiedState(DocumentEvent event) {

        Document document = event.getDocument();

        // Edits made before the matching setter has stored a saved value throw here and leave the
        // flag unchanged, with no event.
        try {
            if ("Project Name".equals(document.getProperty("name"))) {
                // Arguments are evaluated left to right, so the old flag is read before the
                // assignment stores the new one; e.g. with saved "demo" and field "demo2",
                // nameChanged goes from false to true and one event fires.
                projectPanel.firePropertyChange(ProjectPanel.NAME_CHANGED_PROPERTY,
                        projectPanel.nameChanged, projectPanel.nameChanged = !projectPanel.savedName.equals(projectPanel.getProjectName()));
            } else if ("Project Location".equals(document.getProperty("name"))) {
                projectPanel.firePropertyChange(ProjectPanel.LOCATION_CHANGED_PROPERTY,
                        projectPanel.locationChanged, projectPanel.locationChanged = !projectPanel.savedLocation.equals(projectPanel.getProjectLocation()));
            } else if ("Project Description".equals(document.getProperty("name"))) {
                projectPanel.firePropertyChange(ProjectPanel.DESCRIPTION_CHANGED_PROPERTY,
                        projectPanel.descriptionChanged, projectPanel.descriptionChanged = !projectPanel.savedDescription.equals(projectPanel.getDescription()));
            }
        } catch (NullPointerException e) {
            //saved value has not been set yet
        }
    }
}
