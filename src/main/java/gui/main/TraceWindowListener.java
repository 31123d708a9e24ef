/*
 * Tracks the trace window. On open it restores the position held in the owner's pendingValue and
 * lastWidth under the key "trace". On close it clears hasTraceWindow, lowers the trace window
 * count, removes the dialog from openDialogs and saves the window's bounds.
 */
package gui.main;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import gui.util.GuiUtils;
import main.Application;

class TraceWindowListener extends WindowAdapter {
    final MainFrame owner;
    final JDialog dialog;
    final JTable table;
    final JSplitPane splitPane;
    
    TraceWindowListener(MainFrame owner, JDialog dialog, JTable table, JSplitPane splitPane) {
        this.owner = owner;
        this.dialog = dialog;
        this.table = table;
        this.splitPane = splitPane;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("trace", owner.pendingValue,
                owner.lastWidth, e.getWindow());
    }

    @Override
    public void windowClosed(WindowEvent e) {
        owner.hasTraceWindow = false;
        owner.decrementTraceWindows();
        owner.openDialogs.remove(dialog);
        saveTraceBounds();
    }
    
    /**
     * Stores the table's column widths in parameterValues, then the bounds: x in pendingValue, y
     * in lastWidth, width in lastHeight and height in minSpeed. The divider goes in channel, and
     * all three groups are persisted together.
     */
    void saveTraceBounds() {
        owner.parameterValues = GuiUtils.getColumnWidths(table);
        Rectangle bounds = dialog.getBounds();
        owner.pendingValue = bounds.x;
        owner.lastWidth = bounds.y;
        owner.lastHeight = bounds.width;
        owner.minSpeed = bounds.height;

        owner.channel = splitPane.getDividerLocation();

        Application.getSettings().setTraceBounds(bounds, owner.parameterValues, owner.channel);
    }
}
