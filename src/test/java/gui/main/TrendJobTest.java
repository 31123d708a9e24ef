/*
 * Runs the Trend window of a CFW500 StandInFrame through a session: two channels are added, a
 * refused interval is dismissed, and recording runs until both curves have points. A graph export
 * to a folder's name is made to fail, and the recording is saved. The saved file is then reopened,
 * exported and removed from the project tree through the Drive menu, with its questions answered
 * from the test thread. The window a click opens is found by comparing the window list before and
 * after it.
 */
package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.trend.TrendPanel;

/**
 * Drive > Trend against the CFW500 stand-in: two channels recorded, stopped and saved; the file
 * reopened from the project tree, exported to CSV and removed, each from its menu item.
 */
public class TrendJobTest {

    private StandInFrame f;
    private File dir;

    @Before
    public void setUp() throws Exception {
        f = new StandInFrame("CFW500", "220V", "10A", "V1.00");
        dir = Files.createTempDirectory("trendjob").toFile();
    }

    @After
    public void tearDown() throws Exception {
        // The static flag of TrendPanel is put back to false, so a later test in the same run
        // starts without it set.
        TrendPanel.enabledFlag = false;
        f.close();
        // Only files directly in the folder are deleted, and dir.delete fails on a folder still
        // holding a subfolder, so the test removes its graph.png folder itself.
        for (File x : dir.listFiles()) {
            x.delete();
        }
        dir.delete();
    }

    @Test(timeout = 60000)
    public void recordSaveReopenExportRemove() throws Exception {
        // 1234 is the value looked for below, in the first channel's data file as 1234.0 and in
        // the CSV as ,1234.
        f.standIn.setRegister(2, 1234);
        f.standIn.setRegister(6, 1);
        JDialog trend = MonitorDriveTest.open(f, "idTrend");
        final TrendPanel panel = (TrendPanel) UserSteps.find(trend, TrendPanel.class, null);
        addChannel(panel, "P0002");
        addChannel(panel, "P0006");

        // A harmless mistake: an interval under 200 ms is refused with the allowed range.
        final JTextField interval = (JTextField) UserSteps.field(panel, "intervalField");
        List<Window> before = Arrays.asList(Window.getWindows());
        // invokeLater, not invokeAndWait: Enter opens a modal refusal that keeps the event thread
        // inside it until it is closed.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                interval.setText("100");
                interval.dispatchEvent(new KeyEvent(interval, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        JDialog refused = UserSteps.newDialog(before);
        assertNotNull(refused);
        UserSteps.close(refused);

        UserSteps.clickAndWait((AbstractButton) UserSteps.field(panel, "startButton"));
        final XYPlot plot = ((ChartPanel) UserSteps.field(panel, "chartPanel")).getChart().getXYPlot();
        assertTrue(MonitorDriveTest.waitFor(new MonitorDriveTest.Cond() {
            public boolean ok() {
                // Datasets 1 and 2 must each have more than two items in their first series before
                // recording stops.
                return plot.getDatasetCount() > 2 && plot.getDataset(1).getItemCount(0) > 2 && plot.getDataset(2).getItemCount(0) > 2;
            }
        }));
        UserSteps.clickAndWait((AbstractButton) UserSteps.field(panel, "stopButton"));
        // Export graph to a name that a folder holds: the failure is reported.
        File folder = new File(dir, "graph.png");
        folder.mkdir();
        before = Arrays.asList(Window.getWindows());
        // find compares the button text exactly, so the spaces around the message must match the
        // button's own text.
        UserSteps.click(UserSteps.button(trend, " " + resources.ResourceManager.getMessage("idExportGraph") + " "));
        UserSteps.approve(UserSteps.newDialog(before), new File(dir, "graph"));
        // The failure message is the first new option pane; OK closes it before the folder is
        // removed.
        UserSteps.clickAndWait(UserSteps.button(pane(before), "OK"));
        folder.delete();
        File saved = new File(dir, "run1.trend");
        // Clicks the panel's recordButton field, then approves run1.trend in the chooser it opens.
        choose(panel, "recordButton", saved);
        // The styles are written last.
        assertTrue(MonitorDriveTest.waitFor(new MonitorDriveTest.Cond() {
            public boolean ok() {
                return new File(dir, "run1.trend.styles").exists();
            }
        }));
        assertTrue(new File(dir, "run1_channel2_0.dat").exists());
        assertTrue(new String(Files.readAllBytes(new File(dir, "run1_channel1_0.dat").toPath())).contains("\t1234.0"));
        // Closing asks a question, answered No; afterwards the tree holds exactly one .trend node.
        closeAnswering(trend, "No");
        assertEquals(1, trendNodes().size());

        // Reopened from the tree, the recorded samples are back in the chart.
        select(trendNodes().get(0));
        before = Arrays.asList(Window.getWindows());
        UserSteps.click(f.menuItem("idTrend"));
        // With a trend file selected, the Trend item asks first; Yes opens the window checked
        // below.
        UserSteps.clickAndWait(UserSteps.button(pane(before), "Yes"));
        JDialog reopened = UserSteps.newDialog(before);
        final XYPlot plot2 = ((ChartPanel) UserSteps.field(UserSteps.find(reopened, TrendPanel.class, null), "chartPanel")).getChart().getXYPlot();
        assertTrue(MonitorDriveTest.waitFor(new MonitorDriveTest.Cond() {
            public boolean ok() {
                return plot2.getDatasetCount() > 1 && plot2.getDataset(1) != null && plot2.getDataset(1).getItemCount(0) > 2;
            }
        }));
        closeAnswering(reopened, "No");

        select(trendNodes().get(0));
        File csv = new File(dir, "run1.csv");
        before = Arrays.asList(Window.getWindows());
        UserSteps.click(f.menuItem("idExportTrendFile"));
        UserSteps.clickAndWait(UserSteps.button(pane(before), "Yes"));
        JDialog chooser = UserSteps.newDialog(before);
        assertEquals(resources.ResourceManager.getMessage("idExportTrendFile"), chooser.getTitle());
        // choose is given no button because the chooser is already open; it only approves run1.csv
        // there.
        choose(chooser, null, csv);
        UserSteps.clickAndWait(UserSteps.button(pane(before), "OK"));
        assertTrue(new String(Files.readAllBytes(csv.toPath())).contains(",1234"));

        select(trendNodes().get(0));
        UserSteps.click(f.menuItem("idRemoveTrendFile"));
        UserSteps.clickAndWait(UserSteps.button(pane(before), "Yes"));
        UserSteps.clickAndWait(UserSteps.button(pane(before), "OK"));
        // The removal saves the project: the new project is given its folder first.
        JDialog project = UserSteps.newDialog(before);
        UserSteps.click(UserSteps.button(project, "OK"));
        // Up to 100 checks 50 ms apart, about 5 s, for the project dialog to close.
        for (int i = 0; i < 100 && project.isShowing(); i++) {
            Thread.sleep(50);
        }
        // An empty task run with invokeAndWait returns only after the events queued before it, so
        // the events queued by the removal are handled before the files are checked.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertFalse(saved.exists());
        assertFalse(new File(dir, "run1_channel1_0.dat").exists());
        assertFalse(new File(dir, "run1.trend.styles").exists());
        assertEquals(0, trendNodes().size());
    }

    /**
     * Opens the selector with the add button (clicked later, as it opens a dialog), selects the
     * entry starting with the number on the event thread, and confirms with OK.
     */
    private void addChannel(TrendPanel panel, final String number) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.click((AbstractButton) UserSteps.field(panel, "addButton"));
        final JDialog selector = UserSteps.newDialog(before);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                pick(selector, number);
            }
        });
        UserSteps.clickAndWait(UserSteps.button(selector, "OK"));
    }

    /**
     * Searches depth-first; in the first combo box holding an entry whose text starts with number,
     * it selects that entry and stops, and a combo box without one is passed over, not searched
     * inside. For entries "P0001 ..." and "P0002 ...", "P0002" selects index 1.
     */
    private static boolean pick(Container c, String number) {
        for (Component x : c.getComponents()) {
            if (x instanceof JComboBox) {
                JComboBox<?> box = (JComboBox<?>) x;
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (String.valueOf(box.getItemAt(i)).startsWith(number)) {
                        box.setSelectedIndex(i);
                        return true;
                    }
                }
            } else if (x instanceof Container && pick((Container) x, number)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the button (the panel's field, or none when the chooser is already open) and picks the file. */
    private static void choose(Container owner, String button, File file) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        Container d = owner;
        if (button != null) {
            UserSteps.click((AbstractButton) UserSteps.field(owner, button));
            d = UserSteps.newDialog(before);
        }
        UserSteps.approve(d, file);
    }

    /** Waits for a new option pane on screen. */
    private static JDialog pane(List<Window> before) throws Exception {
        // false asks for the oldest matching dialog, the first one listed by Window.getWindows,
        // waiting up to 5 s.
        JDialog d = UserSteps.await(5000, before, javax.swing.JOptionPane.class, false);
        if (d == null) {
            throw new AssertionError("no message");
        }
        return d;
    }

    private static void closeAnswering(JDialog dialog, String answer) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        // The close event is queued with invokeLater because the question it raises is modal and
        // would block invokeAndWait.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        UserSteps.clickAndWait(UserSteps.button(pane(before), answer));
        // Waits up to about 5 s for the window to go after the answer.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    private List<DefaultMutableTreeNode> trendNodes() throws Exception {
        final List<DefaultMutableTreeNode> nodes = new java.util.ArrayList<DefaultMutableTreeNode>();
        // The tree is read on the event thread; only File entries whose name ends in .trend are
        // kept, in the depth-first post-order of treeNodes.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JTree tree = (JTree) UserSteps.find(f.frame.controller, JTree.class, null);
                for (DefaultMutableTreeNode n : UserSteps.treeNodes(tree)) {
                    if (n.getUserObject() instanceof File && n.getUserObject().toString().endsWith(".trend")) {
                        nodes.add(n);
                    }
                }
            }
        });
        return nodes;
    }

    private void select(final DefaultMutableTreeNode node) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JTree tree = (JTree) UserSteps.find(f.frame.controller, JTree.class, null);
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        });
    }
}
