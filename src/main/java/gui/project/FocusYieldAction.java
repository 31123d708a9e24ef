package gui.project;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Action to check whether a formatted text field may yield focus.
 */
class FocusYieldAction extends AbstractAction {

    /**
     * Ask the source field's input verifier whether focus may be yielded.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        ((JFormattedTextField)event.getSource()).getInputVerifier()
                .shouldYieldFocus((JComponent)event.getSource());
    }

}
