package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Website check box to MainFrame; keeps no state itself.
 */
class WebsiteCheckListener implements ActionListener {
    final MainFrame owner;

    WebsiteCheckListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.toggleToolbar(event);
    }
}
