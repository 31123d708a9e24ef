package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export-trace-file action to MainFrame; keeps no state itself.
 */
class ExportTraceFileActionListener implements ActionListener {
    final MainFrame owner;

    ExportTraceFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.exportTraceFileActionPerformed(event);
    }
}
