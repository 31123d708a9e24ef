/*
 * Passes every mouse click on the component it is attached to straight to MainFrame.chartClicked.
 */
package gui.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChartClickListener extends MouseAdapter {
    final MainFrame owner;

    ChartClickListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.chartClicked(e);
    }
}
