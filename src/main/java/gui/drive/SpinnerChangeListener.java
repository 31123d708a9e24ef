/*
 * Passes each spinner model change to ParameterPanel2.selectParameter. The model's current value,
 * a parameter number string, is parsed back to an int; a non-numeric value throws
 * NumberFormatException.
 */
package gui.drive;

import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener{
    final ParameterPanel2 owner;
    
    SpinnerChangeListener(ParameterPanel2 owner) {
        this.owner = owner;
        
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        SpinnerModel source = (SpinnerModel) e.getSource();
        int value = Integer.parseInt(source.getValue().toString());
        owner.selectParameter(value);
    }
}
