package gui.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the version details of the owning panel.
 */
class DetailsButtonListener implements ActionListener {

    final AboutPanel owner;

    DetailsButtonListener(AboutPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.showDetails(event);
    }
}
