package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the import-database action to MainFrame; keeps no state itself.
 */
class ImportDatabaseActionListener implements ActionListener {
    final MainFrame owner;

    ImportDatabaseActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.importDatabaseActionPerformed(event);
    }
}
