package gui.main;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Default action of a trend file node in the project tree (a double click):
 * opens the selected .trend file in the trend window.
 */
@SuppressWarnings("serial")
class StatusEventHandler extends AbstractAction {
    final MainFrame owner;

    StatusEventHandler(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.showTrend();
    }
}
