package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the monitor-parameters action to MainFrame; keeps no state itself.
 */
class MonitorParametersActionListener implements ActionListener {
    final MainFrame owner;

    MonitorParametersActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.monitorParametersActionPerformed(event);
    }
}
