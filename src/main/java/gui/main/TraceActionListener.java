/*
 * Forwards each action event unchanged to the owning MainFrame's traceActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TraceActionListener implements ActionListener {
    final MainFrame owner;

    TraceActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.traceActionPerformed(event);
    }
}
