/*
 * Rebuilds the project folder path from the panel's location and name on every edit, shows it in
 * the folder field and classifies it into one of the panel's path status codes. Only documents
 * tagged with type "Text Field" trigger the check.
 */
package gui.project;

import java.io.File;
import java.io.IOException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ProjectPathListener implements DocumentListener {
	
    final ProjectPanel2 owner;
	
    protected ProjectPathListener(ProjectPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
	validateFolder(e);
    }
    @Override
    public void removeUpdate(DocumentEvent e) {
	validateFolder(e);
    }
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    
    private void validateFolder(DocumentEvent e) {
	Document doc = e.getDocument();

	if ("Text Field".equals(doc.getProperty("type"))) {
	     //only check for text fields, not textareas

	    File path = new File(owner.getProjectLocation() + File.separator + owner.getProjectName());
	     
	    owner.setFolder(path.getPath());

	    // A name such as "demo." or "a/b", or an empty one, is rejected before the file system is
	    // consulted.
	    if (owner.getProjectName().contains(File.separator) ||
		owner.getProjectName().contains("/") ||
		owner.getProjectName().endsWith(".") ||
		owner.getProjectName().equalsIgnoreCase("") ) {

		owner.setPathStatus(ProjectPanel2.STATUS_INVALID_NAME);

	    } else {

		try {

		    // The canonical path is discarded. The call only raises IOException for paths the
		    // platform cannot resolve, which maps to STATUS_INVALID_FOLDER.
		    path.getCanonicalPath();

		    if (path.exists()) {
			// Does it contain any files?

			String[] children = path.list();

			try {
			    if (children.length != 0) {
				owner.setPathStatus(ProjectPanel2.STATUS_NOT_EMPTY);
			    } else {
				owner.setPathStatus(ProjectPanel2.STATUS_EMPTY);
			    }
			} catch(NullPointerException e1) {
			    // list() returns null when the path is not a directory
			    owner.setPathStatus(ProjectPanel2.STATUS_NOT_EMPTY);
			}

		    } else {
			owner.setPathStatus(ProjectPanel2.STATUS_NOT_FOUND);
		    }

		} catch(IOException ex) {
		    // couldn't make it a canonical path
		    owner.setPathStatus(ProjectPanel2.STATUS_INVALID_FOLDER);
		}
	    }

	}
    }

}
