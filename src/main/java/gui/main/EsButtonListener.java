package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Spanish language button to MainFrame; keeps no state itself.
 */
class EsButtonListener implements ActionListener {
    final MainFrame owner;

    EsButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setSpanishLanguage(event);
    }
}
