/*
 * Recomputes the panel's name, location and description changed flags whenever one of those
 * documents gains or loses text, and publishes each flag as a bound property of the owning panel.
 * One instance is shared by all three documents and tells them apart by the "name" document
 * property the panel sets. Attribute-only changes are ignored.
 */
package gui.project;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ProjectFieldListener2 implements DocumentListener {

    final ProjectPanel2 owner;
    
    protected ProjectFieldListener2(ProjectPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        fireChangeEvents(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        fireChangeEvents(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Each flag is true while the field text differs from the value last given to the matching
     * setter, so restoring the original text clears it again. The boolean firePropertyChange only
     * notifies when the old and new flags differ.
     */
    private void fireChangeEvents(DocumentEvent e) {
	Document doc = e.getDocument();

	try {

	    if ("Project Name".equals(doc.getProperty("name") )) {

		boolean oldValue = owner.nameChanged;
		owner.nameChanged = !owner.initialName.equals(owner.getProjectName());
		owner.firePropertyChange(ProjectPanel2.PROPERTY_NAME_CHANGED, oldValue, owner.nameChanged);

	    } else if ("Project Location".equals(doc.getProperty("name"))) {
		
		boolean oldValue = owner.locationChanged;
		owner.locationChanged = !owner.initialLocation.equals(owner.getProjectLocation());
		owner.firePropertyChange(ProjectPanel2.PROPERTY_LOCATION_CHANGED, oldValue, owner.locationChanged);
		
	    } else if ("Project Description".equals(doc.getProperty("name"))) {
		
		boolean oldValue = owner.descriptionChanged;
		owner.descriptionChanged = !owner.initialDescription.equals(owner.getDescription());
		owner.firePropertyChange(ProjectPanel2.PROPERTY_DESCRIPTION_CHANGED, oldValue, owner.descriptionChanged);
		
	    }

	} catch(java.lang.NullPointerException ex) {
	    // the initial values stay null until their setters have been called
	}
    }

}
