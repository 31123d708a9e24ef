package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the English language button to MainFrame; keeps no state itself.
 */
class EnableButtonListener implements ActionListener {
    final MainFrame owner;

    EnableButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setEnglishLanguage(event);
    }
}
