/*
 * Fired on a formatted text field, runs that field's input verifier through shouldYieldFocus and
 * discards the boolean result.
 */
package gui.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

class FieldCommitAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent evt) {

        ((JFormattedTextField) evt.getSource()).getInputVerifier().shouldYieldFocus((JComponent) evt.getSource());

    }

}
