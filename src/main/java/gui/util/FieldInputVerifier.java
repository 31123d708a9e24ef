package gui.util;

import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * An InputVerifier class for keeping the edit field content within range.
 */
class FieldInputVerifier extends InputVerifier {

    /**
     * Commits a valid value and returns true. For an invalid value the user
     * is asked via NumberFields.confirmRangeError; if confirmed the value is
     * read and true is returned, otherwise false is returned.
     *
     * @param input JFormattedTextField object.
     * @return True if the field may give up the focus; false otherwise.
     */
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        
        // If the entry within range return true.
        if (verify(input)) {
            
            // The edit is committed before the action event is posted, so action listeners read
            // the new value.
            try {
                
                ((JFormattedTextField) input).commitEdit();
                
                ((JFormattedTextField) input).postActionEvent();
                
                return true;
                
            } catch (ParseException ex) {
                
                // An unparsable edit keeps the focus in the field.
                return false;
                
            }
            
        } else {
            
            // The verifier is removed while the user is asked, to avoid re-entrance.
            input.setInputVerifier(null);
            
            // If true read the value.
            if (NumberFields.confirmRangeError( (JFormattedTextField) input)) {
                
                ((JFormattedTextField) input).postActionEvent();
                
                // The verifier is put back on both paths, so the next focus change is checked
                // again.
                input.setInputVerifier(this);
                
                return true;
                
            } else {    // Otherwise abort reading the value.
                
                input.setInputVerifier(this);
                
                return false;
                
            }
            
        }
        
    }
    
    /**
     * Checks whether the field content is a valid edit.
     * 
     * @param input 
     * 
     * @return True if the current edit is valid, false otherwise.
     * 
     */
    @Override
    public boolean verify(JComponent input) {
        
        // Uses only the formatter's own validity check; nothing else is tested here.
        return ((JFormattedTextField) input).isEditValid();
        
    }
    
}
