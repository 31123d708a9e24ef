/*
 * Forwards each click on the move-up button to LanguagePanel.moveLanguageUp, which swaps the
 * selected language with the previous one.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveUpListener2 implements ActionListener {

    final LanguagePanel panel;

    MoveUpListener2(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.moveLanguageUp(evt);
    }//ends actionPerformed
}//ends class
