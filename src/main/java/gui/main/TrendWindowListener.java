/*
 * Handles the trend dialog's opening and closing. A close request is skipped while the trend is
 * paused and not recording, or when DriveAccess reports no parameters. Otherwise the user is asked
 * whether to save, the trend flags are reset and the window is disposed. When the dialog has
 * closed, the owner's file-window flag, trace-window count and open-dialog list are updated, and
 * the dialog's layout is saved.
 */
package gui.main;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import app.drive.DriveAccess;
import gui.chart.TrendCharts;
import gui.trend.TrendController;
import gui.trend.TrendPanel;
import gui.util.GuiUtils;
import main.Application;

import resources.ResourceManager;

class TrendWindowListener extends WindowAdapter {
    final MainFrame owner;
    final JDialog dialog;
    final TrendController panel;
    final JTable table;
    final JSplitPane splitPane;

    TrendWindowListener(MainFrame owner, JDialog dialog, TrendController panel, JTable table, JSplitPane splitPane) {
        this.owner = owner;
        this.dialog = dialog;
        this.panel = panel;
        this.table = table;
        this.splitPane = splitPane;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("trend", owner.trendX, owner.trendY, e.getWindow());
    }

    @Override
    public void windowClosed(WindowEvent e) {
        owner.hasFileWindow = false;
        owner.decrementTraceWindows();
        saveBounds();
        owner.openDialogs.remove(dialog);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Paused but not recording: the listener returns without prompting, saving bounds or
        // disposing the window.
        if (TrendPanel.paused && !TrendPanel.recording) {
            return;
        }

        int response;

        DriveAccess helper = Application.updateHelper;

        if (!DriveAccess.hasParameters()) {
            return;
        }

        // YES_OPTION is 0 and NO_OPTION is 1; dismissing the prompt returns -1, which matches
        // neither case and so goes on as if No had been chosen.
        response = JOptionPane.showConfirmDialog(
                null,
                ResourceManager.getMessage("idSaveChanges"),
                ResourceManager.getMessage("idTrendFile"),
                JOptionPane.YES_NO_OPTION);

        switch (response) {
            case 0:
                panel.getPanel().stopAndRecord();
                break;
            case 1:
                break;
        }

        TrendPanel.recording = false;
        panel.getPanel().disposeConfigDialog();
        TrendPanel.recording = false;
        TrendCharts.stopRequested = false;
        TrendCharts.updating = false;
        saveBounds();
        // Disposing fires windowClosed, which saves the bounds a second time and updates the
        // owner's counters and dialog list.
        e.getWindow().dispose();
    }

    /**
     * Copies the table column widths, dialog bounds and split divider location into the owner's
     * fields, then passes the same values to the settings in a single call.
     */
    void saveBounds() {
        owner.columnWidths = GuiUtils.getColumnWidths(table);
        Rectangle bounds = dialog.getBounds();
        owner.trendX = bounds.x;
        owner.trendY = bounds.y;
        owner.trendWidth = bounds.width;
        owner.trendHeight = bounds.height;
        owner.dividerPos = splitPane.getDividerLocation();
        Application.getSettings().setTrendBounds(bounds, owner.columnWidths, owner.dividerPos);
    }
}
