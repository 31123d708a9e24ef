/*
 * Forwards each click on the move-down button to LanguagePanel.moveLanguageDown, which swaps the
 * selected language with the next one.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener2 implements ActionListener {

    final LanguagePanel panel;

    MoveDownListener2(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.moveLanguageDown(evt);
    }//ends actionPerformed
}//ends class
