/*
 * Base panel for rows of parameter editors, each row a label, an editor and a message label,
 * filled into componentIndex by a subclass's buildRows. updateLabels configures every row from its
 * parameter's metadata and then attaches listeners. loadValues copies current parameter values
 * into the editors with listeners detached, then reattaches them. When a spinner or combo box
 * changes, the matching row is found and the parsed value is written to settings under the row's
 * parameter number; text fields only display values and never write back.
 */
package gui.trace;

import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;

import gui.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the configuration controls.
 */
public abstract class ParameterPanel extends javax.swing.JPanel implements ActionListener, ChangeListener {

    // <editor-fold defaultstate="collapsed" desc=" fields ">
    
    /**
     * Maps each row of components (label, editor, message) to its parameter number.
     */
    Hashtable componentIndex = new Hashtable();

    Drive drive;
    /**
     * Source of every parameter definition and target of every edited value; it must be set before
     * loadValues, updateLabels or any edit event, or those calls fail with NullPointerException.
     */
    TraceSettings settings;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" buildRows ">
            
    abstract void buildRows();

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public methods">
    final void loadValues() {        
        
        // Listeners come off first because JSpinner.setValue and JComboBox.setSelectedItem fire
        // events, and without this each loaded value would be written straight back to settings.
        setListening(false);
        
        for (Object o : componentIndex.keySet()) {
            // Each key is a row array in the order label, editor, message, and its value is the
            // row's parameter number.
            JComponent[] components = (JComponent[]) o;
            Integer index = (Integer) componentIndex.get(components);
            
            // Spinners get a numeric value, while combo boxes and text fields get the formatted
            // string; a combo box only changes selection when that string equals one of the items
            // placed by fillComboBox.
            if (components[1] instanceof JSpinner) {
                ((JSpinner) components[1]).setValue(
                        UserSettingConverter.toDoubleCurrentValue(settings.getParameters().findParameterByNumber(index.intValue())));
            }
            else if (components[1] instanceof JComboBox) {
                ((JComboBox) components[1]).setSelectedItem(
                        UserSettingConverter.formatCurrentValue(settings.getParameters().findParameterByNumber(index.intValue())));
            }
            else if (components[1] instanceof JTextField) {
                ((JTextField) components[1]).setText(
                        UserSettingConverter.formatCurrentValue(settings.getParameters().findParameterByNumber(index.intValue())));
            }
            else {
                // Rows whose editor is none of the three supported types stop the load here,
                // leaving listeners detached.
                throw new UnsupportedOperationException(components.getClass().toString() + " not supported.");
            }
        }
        
        // Listeners go back on only after every editor holds its loaded value.
        setListening(true);
    }
    
    /**
     * Update row labels with parameter descriptions.
     */
    final void updateLabels() {        

        // Any failure while configuring, such as a missing parameter or a slot that is not a
        // JLabel, surfaces as UnsupportedOperationException carrying only the original message.
        try {                   
            for (Object o : componentIndex.keySet()) {
                JComponent[] components = (JComponent[]) o;
                Integer index = (Integer) componentIndex.get(components);
                Parameter p = settings.getParameters().findParameterByNumber(index.intValue());

                // The editor in slot 1 picks the row type; slots 0 and 2 are cast to JLabel for
                // the name and the message.
                if (components[1] instanceof JSpinner) {
                    configureSpinnerRow((JLabel)components[0], (JSpinner)components[1], (JLabel)components[2], p);
                }
                else if (components[1] instanceof JComboBox) {
                    configureComboRow((JLabel)components[0], (JComboBox)components[1], (JLabel)components[2], p);
                }
                else if (components[1] instanceof JTextField) {
                    configureTextRow((JLabel)components[0], (JTextField)components[1], (JLabel)components[2], p);
                }
                else {
                    throw new UnsupportedOperationException(components.getClass().toString() + " not supported.");
                }
            }

        } catch(Exception e) {
            throw new UnsupportedOperationException(e.getMessage());
        }
        
        // Listeners are attached after all rows are configured, so user edits from here on reach
        // settings.
        setListening(true);
    }  
    
    /**
     * Adds or removes this panel as listener on each spinner and combo box; text fields are
     * skipped, so they never trigger a write.
     */
    final void setListening(boolean isListening) {
        
         for (Object o : componentIndex.keySet()) {
            JComponent[] components = (JComponent[]) o;
            
            if (components[1] instanceof JSpinner) {
                if (isListening)
                    ((JSpinner) components[1]).addChangeListener(this);
                else
                   ((JSpinner) components[1]).removeChangeListener(this);
            }
            else if (components[1] instanceof JComboBox) {
                if (isListening)
                   ((JComboBox) components[1]).addActionListener(this);
                else
                   ((JComboBox) components[1]).removeActionListener(this);
            }
            else if (components[1] instanceof JTextField) {
                ;
            }
            else {
                throw new UnsupportedOperationException(components.getClass().toString() + " not supported.");
            }
        }
        
    }
    
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" event handlers ">
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Rows are scanned until the one whose editor is the event source; source is compared by
        // identity, and only the first match is handled.
        for (Object o : componentIndex.keySet()) {
            JComponent[] components = (JComponent[]) o;
            
            if (e.getSource() == components[1] && components[1] instanceof JComboBox) {
                Integer index = (Integer) componentIndex.get(components);
                // The selected item's text is parsed against the parameter's definition and stored
                // under the row's parameter number.
                settings.setParameterValue(index.intValue(), 
                        UserSettingConverter.parseParameterValue(settings.getParameters().findParameterByNumber(index.intValue()), ((JComboBox) components[1]).getSelectedItem().toString()));
                return;
            }
        }
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // Same lookup as actionPerformed, but for spinners.
        for (Object o : componentIndex.keySet()) {
            JComponent[] components = (JComponent[]) o;
            
            if (e.getSource() == components[1] && components[1] instanceof JSpinner) {
                Integer index = (Integer) componentIndex.get(components);
                // The spinner value goes through its text form into a double, then toRawValue
                // turns that display value into the stored raw value.
                settings.setParameterValue(index.intValue(),
                        UserSettingConverter.toRawValue(settings.getParameters().findParameterByNumber(index.intValue()), new Double(((JSpinner) components[1]).getValue().toString()).doubleValue()));
                return;
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" configureRow method ">
    static void configureComboRow(JLabel label, JComboBox box, JLabel message, Parameter p) {
        // All three configure methods label the row "number – name" and put the parameter's label
        // text in the message slot; only the editor setup differs.
        label.setText(p.number + " – " + p.name);
        GuiUtils.fillComboBox(box, p);
        message.setText(p.label);
    }

    static void configureSpinnerRow(JLabel label, JSpinner spinner, JLabel message, Parameter p) {
        label.setText(p.number + " – " + p.name);
        GuiUtils.setupSpinner(spinner, p);
        message.setText(p.label);
    }

    static void configureTextRow(JLabel label, JTextField box, JLabel message, Parameter p) {
        label.setText(p.number + " – " + p.name);
        box.setText(UserSettingConverter.formatCurrentValue(p));
        message.setText(p.label);
    }
    // </editor-fold>
    
}
