/*
 * Forwards action events from a ParameterPanel's option list to its onOptionChanged method.
 */
package gui.drive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionChangeListener implements ActionListener {
    final ParameterPanel panel;

    OptionChangeListener(ParameterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onOptionChanged(event);
    }
}
