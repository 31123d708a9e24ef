package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the security-session action to MainFrame; keeps no state itself.
 */
class SecuritySessionActionListener implements ActionListener {
    final MainFrame owner;

    SecuritySessionActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.securitySessionActionPerformed(event);
    }
}
