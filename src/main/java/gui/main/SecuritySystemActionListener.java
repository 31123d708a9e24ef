package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the security-system action to MainFrame; keeps no state itself.
 */
class SecuritySystemActionListener implements ActionListener {
    final MainFrame owner;

    SecuritySystemActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.securitySystemActionPerformed(event);
    }
}
