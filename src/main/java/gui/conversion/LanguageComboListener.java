/*
 * Forwards each action event from the language combo box to LanguagePanel.onComboAction, which has
 * an empty body.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageComboListener implements ActionListener {

    final LanguagePanel panel;

    LanguageComboListener(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onComboAction(evt);
    }//ends actionPerformed()
}//ends class
