package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export-parameters-file action to MainFrame; keeps no state itself.
 */
class ExportParametersFileActionListener implements ActionListener {
    final MainFrame owner;

    ExportParametersFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.exportParametersFileActionPerformed(event);
    }
}
