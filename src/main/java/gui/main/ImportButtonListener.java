package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Portuguese language button to MainFrame; keeps no state itself.
 */
class ImportButtonListener implements ActionListener {
    final MainFrame owner;

    ImportButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setPortugueseLanguage(event);
    }
}
