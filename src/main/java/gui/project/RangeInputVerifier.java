/*
 * Guards a numeric JFormattedTextField: valid text is committed and announced with an action event
 * before focus may leave, while invalid text brings up a dialog that names the formatter's range
 * and asks whether to keep editing or revert.
 */
package gui.project;

import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.NumberFormatter;

import gui.util.GuiUtils;
import resources.ResourceManager;

class RangeInputVerifier extends InputVerifier {

    @Override
    public boolean shouldYieldFocus(JComponent input) {
        // A failed commit keeps focus in the field.
        if (this.verify(input)) {
            try {
                ((JFormattedTextField) input).commitEdit();
                ((JFormattedTextField) input).postActionEvent();
                return true;
            } catch (ParseException parseException) {
                return false;
            }
        } else {
            // Removed while the modal dialog runs, so focus moves it causes do not call back into
            // this verifier; it is set again on both outcomes.
            input.setInputVerifier((InputVerifier) null);
            boolean returnValue = this.showRevertDialog((JFormattedTextField) input);
            if (returnValue) {
                ((JFormattedTextField) input).postActionEvent();
                input.setInputVerifier(this);
                return true;
            } else {
                input.setInputVerifier(this);
                return false;
            }
        }
    }

    @Override
    public boolean verify(JComponent input) {
        return ((JFormattedTextField) input).isEditValid();
    }

    /**
     * Returns true only for Revert, after resetting the text to the last committed value; Edit or
     * closing the dialog returns false, so focus stays.
     */
    protected boolean showRevertDialog(JFormattedTextField component) {
        component.selectAll();
        Object[] options = new Object[]{ResourceManager.getMessage("idEdit"), ResourceManager.getMessage("idRevert")};
        // The field's formatter is cast to NumberFormatter for its range; message type 0 shows the
        // error icon, and Revert is the default button.
        int response = JOptionPane.showOptionDialog(SwingUtilities.getWindowAncestor(component), GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"), ((NumberFormatter) component.getFormatter()).getMinimum(), ((NumberFormatter) component.getFormatter()).getMaximum()) + '\n' + ResourceManager.getMessage("idEditRevertQuestion"), ResourceManager.getMessage("idInvalidSetting"), 0, 0, null, options, options[1]);
        if (response == 1) {
            // Setting the current value back discards the invalid edit text.
            component.setValue(component.getValue());
            return true;
        } else {
            return false;
        }
    }
}
