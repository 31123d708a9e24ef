/*
 * Sets up formatted text fields for bounded numeric input and reports values outside those bounds.
 * install puts a NumberFormatter with minimum and maximum on the field, maps Enter to the caller's
 * action and attaches the verifier. confirmRangeError reads that same formatter back to show the
 * allowed range, so it only works on fields configured by install.
 */
package gui.util;

import business.Parameter;

import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import resources.ResourceManager;

public abstract class NumberFields {

    // <editor-fold defaultstate="collapsed" desc="public methods">
    public static NumberFormat install(JFormattedTextField field, Parameter p, AbstractAction action, InputVerifier verifier) {
        // The parameter's step is passed as the decimal scale and its scale as the display mode.
        return install(field, p.minimum, p.maximum, p.step, p.scale, action, verifier);
    }

    /**
     * Installs a range-checked number formatter on the field and binds Enter to the action.
     */
    public static NumberFormat install(JFormattedTextField field, 
                                       int minValue, int maxValue, int scale, int displayMode, 
                                       AbstractAction action, InputVerifier verifier) {
        Number minimum;
        Number maximum;
        NumberFormat format;

        // Scale 0 means integer input, with Integer bounds and a format chosen by display mode.
        if (scale == 0) {
            minimum = new Integer(minValue);
            maximum = new Integer(maxValue);
            // displayMode only matters for integers: 2 selects binary, 8 selects hex, and anything
            // else selects plain decimal, as in UserSettingConverter.formatInt.
            if (displayMode == 2) {
                format = new BinaryNumberFormat();
            } else if (displayMode == 8) {
                format = new HexNumberFormat();
            } else {
                format = NumberFormat.getIntegerInstance();
            }
        } else {
            // Raw bounds are shifted by the scale: minimum -500, maximum 1500 and scale 2 give
            // -5.0 and 15.0.
            minimum = new Double(minValue / Math.pow(10, scale));
            maximum = new Double(maxValue / Math.pow(10, scale));
            format = NumberFormat.getNumberInstance();
        }

        // Fraction digits are fixed at the scale, so 15 with scale 2 shows as "15.00" and integers
        // show none; grouping is off so values appear without separators such as "1,500".
        format.setMaximumFractionDigits(scale);
        format.setMinimumFractionDigits(scale);
        format.setGroupingUsed(false);
        NumberFormatter formatter = new NumberFormatter(format);

        // The formatter refuses values outside these bounds, so an out-of-range edit is never
        // committed as the field's value.
        formatter.setMinimum((Comparable) minimum);
        formatter.setMaximum((Comparable) maximum);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        // PERSIST keeps typed text when focus leaves instead of committing or reverting it,
        // leaving the decision to the verifier.
        field.setFocusLostBehavior(JFormattedTextField.PERSIST);
        // Enter is rebound to the caller's action under the key "check".
        field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
        field.getActionMap().put("check", action);
        field.setInputVerifier(verifier);

        return format;
    }

    /**
     * Asks whether to edit or revert an out-of-range value.
     * 
     * @return true if the value was reverted
     */
    public static boolean confirmRangeError(JFormattedTextField field) {
        // Selecting the text lets the user type over it when choosing Edit.
        field.selectAll();

        NumberFormat f = (NumberFormat) ((NumberFormatter) field.getFormatter()).getFormat();
        // Bounds go through toString and parseDouble, so Integer and Double bounds are read alike.
        double minimum = Double.parseDouble(((NumberFormatter) field.getFormatter()).getMinimum().toString());
        double maximum = Double.parseDouble(((NumberFormatter) field.getFormatter()).getMaximum().toString());
        String min = f.format(minimum);
        String max = f.format(maximum);

        Object[] options = {
            ResourceManager.getMessage("idEdit"),
            ResourceManager.getMessage("idRevert")};
        // Option 1 is Revert and is the default button.
        if (JOptionPane.showOptionDialog(
                SwingUtilities.getWindowAncestor(field),
                GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"), min, max) + '\n' +
                ResourceManager.getMessage("idEditRevertQuestion"),
                ResourceManager.getMessage("idInvalidSetting"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]) == 1) {
            // Resetting the committed value rewrites the text from it, discarding the invalid
            // edit.
            field.setValue(field.getValue());
            return true;
        } else {
            // Edit, or closing the dialog, returns false and keeps the typed text for correction.
            return false;
        }
    }// </editor-fold>

}
