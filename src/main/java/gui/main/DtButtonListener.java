package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the German language button to MainFrame; keeps no state itself.
 */
class DtButtonListener implements ActionListener {
    final MainFrame owner;

    DtButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setGermanLanguage(event);
    }
}
