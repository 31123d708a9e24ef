package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export-trend-file action to MainFrame; keeps no state itself.
 */
class ExportTrendFileActionListener implements ActionListener {
    final MainFrame owner;

    ExportTrendFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.exportTrendFileActionPerformed(event);
    }
}
