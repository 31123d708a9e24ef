/*
 * Forwards clicks on a ParameterPanel's send button to onSendClicked, which starts a background
 * write.
 */
package gui.drive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendButtonListener implements ActionListener {
    final ParameterPanel panel;

    SendButtonListener(ParameterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onSendClicked(event);
    }
}
