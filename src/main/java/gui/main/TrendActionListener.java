/*
 * Forwards each action event unchanged to the owning MainFrame's trendActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrendActionListener implements ActionListener {
    final MainFrame owner;

    TrendActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.trendActionPerformed(event);
    }
}
