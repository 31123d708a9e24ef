/*
 * Recomputes the project folder and its path status each time text is inserted into or removed
 * from the name or location field. The folder is the location, a separator and the name. The name
 * is checked first and the file system second. The result goes to ProjectPanel.setPathStatus, and
 * the info line is refreshed only when the panel is in edit mode.
 */
package gui.project;

import java.io.File;
import java.io.IOException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Validates the project folder built from the location and name fields.
 */
public class PathValidationListener implements DocumentListener {

    final ProjectPanel projectPanel;

    protected PathValidationListener(ProjectPanel projectPanel) {
        this.projectPanel = projectPanel;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        validateFolder(event);
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        validateFolder(event);
    }

    /**
     * Attribute changes leave the text as it is, so nothing is recomputed.
     */
    @Override
    public void changedUpdate(DocumentEvent event) {
    }

    private void validateFolder(DocumentEvent event) {

        Document document = event.getDocument();
        Object docType = document.getProperty("type");
        // Only documents tagged "Text Field" are validated; the description area is tagged "Text
        // Area" and is skipped.
        if ("Text Field".equals(docType)) {

            // E.g. location "/home/u" and name "demo" give "/home/u/demo" on a Unix-style system;
            // the folder field is updated even when the name then proves invalid.
            File file = new File(projectPanel.getProjectLocation() + File.separator + projectPanel.getProjectName());
            projectPanel.setFolder(file.getPath());

            // A name that holds a separator, ends with "." or is empty is rejected before the file
            // system is touched.
            if (projectPanel.getProjectName().contains(File.separator) || projectPanel.getProjectName().contains("/")
                    || projectPanel.getProjectName().endsWith(".") || projectPanel.getProjectName().equalsIgnoreCase("")) {
                projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_INVALID_NAME);
            } else {
                try {
                    // The result is discarded; the call only lets an unresolvable path throw and
                    // end up as PATH_STATUS_IO_ERROR.
                    file.getCanonicalPath();
                    if (file.exists()) {
                        // list() returns null when the path is not a readable directory; the
                        // NullPointerException on length is caught below and reported as not
                        // empty.
                        String[] fileList = file.list();
                        try {
                            if (fileList.length != 0) {
                                projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_EXISTING_NOT_EMPTY);
                            } else {
                                projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_EXISTING_EMPTY);
                            }
                        } catch (NullPointerException ne) {
                            projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_EXISTING_NOT_EMPTY);
                        }
                    } else {
                        projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_NEW);
                    }
                } catch (IOException ex) {
                    projectPanel.setPathStatus(ProjectPanel.PATH_STATUS_IO_ERROR);
                }
            }

            if (projectPanel.isEditMode()) {
                projectPanel.refreshPathStatusInfo();
            }
        }
    }
}
