package gui.table;

import business.Parameter;

import gui.util.NumberFields;

import app2.DebugLog;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Cell editor for numeric parameters whose formatted field is set up by NumberFields for the given
 * parameter.
 */
public class NumberCellEditor extends javax.swing.DefaultCellEditor
{
    /**
     * Field initializers run after super(...), so getComponent already returns the
     * JFormattedTextField handed to the superclass.
     */
    JFormattedTextField textField = (JFormattedTextField) getComponent();

    public NumberCellEditor(Parameter parameter)
    {
        super(new JFormattedTextField());
        NumberFields.install(textField, parameter, new CommitAction(this), null);
    }

    @Override
    public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column)
    {
        //We need to parse the value according to the formatted text field
        try
        {
            final NumberFormatter formatter = (NumberFormatter) textField.getFormatter();
            final NumberFormat format = (NumberFormat) formatter.getFormat();

            // The value must be a String. If it cannot be parsed, the field keeps its previous
            // value and the error is only printed when debug logging is on.
            textField.setValue(format.parse((String) value).doubleValue());
        }
        catch (ParseException ex)
        {
            if( DebugLog.isEnabled() ) ex.printStackTrace();
        }

        return textField;
    }

    /**
     * Returning false leaves the table in edit mode, with focus back in the field, until the value
     * is valid or the range warning is confirmed.
     */
    @Override
    public boolean stopCellEditing()
    {
        //Only allow a written cell edit if it has a valid value OR 
        //if the user wants to ignore the out of bounds error.
        if( textField.isEditValid() )
        {
            try
            {
                textField.commitEdit();
            }
            catch (ParseException e)
            {
            }
        }
        else
        {
            if(!NumberFields.confirmRangeError(textField))
            {
                textField.requestFocusInWindow();
                return false;
            }            
        }
        return super.stopCellEditing();
    }
}
