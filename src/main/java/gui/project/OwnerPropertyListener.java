/*
 * Forwards each property change event, whatever the property name, to the owning ParameterPanel's
 * onStatusChanged.
 */
package gui.project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class OwnerPropertyListener implements PropertyChangeListener {
	final ParameterPanel owner;

	OwnerPropertyListener(ParameterPanel owner) {
		this.owner = owner;
	}

	public void propertyChange(PropertyChangeEvent e) {
		owner.onStatusChanged(e);
	}
}
