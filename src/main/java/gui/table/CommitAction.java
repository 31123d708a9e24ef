package gui.table;

import gui.util.NumberFields;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

/**
 * Check's the textfield before commit the change
 */
class CommitAction extends AbstractAction
{
    /**
     * Commit handler for a NumberCellEditor's field: it checks the value before the edit is
     * committed.
     */
    final NumberCellEditor owner;

    CommitAction(NumberCellEditor owner)
    {
        super();
        this.owner = owner;
    }
    
    /**
     * Posting the field's action event reaches the DefaultCellEditor delegate, which then stops
     * editing.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (!owner.textField.isEditValid())
        { //The value is invalid. if the user wants to ignore it the action is posted anyway
            if( NumberFields.confirmRangeError(owner.textField))
                owner.textField.postActionEvent();
        }
        else
        {
            try{
               owner.textField.commitEdit();
               // If commitEdit throws, no event is posted and editing stays open.
               owner.textField.postActionEvent(); //When value is in range, just call super's behavior on stop editing.
            }
            catch(ParseException pe){}                
        }
    }
}
