package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

import gui.filechooser.ProjectManager;
import gui.trace.TracePanel;
import gui.trace.TraceSettingsPanel;
import resources.ResourceManager;

/**
 * Drive > Trace against the stand-in, from the program's start with the drive's registers: the
 * configuration written with one channel "Not used", the trace started, acquired once complete,
 * saved into the project, exported and removed; on an SCA-06 the trigger forced after the start.
 */
public class TraceJobTest {

    private StandInFrame f;
    private File dir;

    @After
    public void tearDown() throws Exception {
        f.close();
        UserSteps.delete(dir);
    }

    @Test(timeout = 90000)
    public void startAcquireSaveExportRemove() throws Exception {
        f = new StandInFrame("CFW-11", "220V", "10A", "V5.90");
        dir = Files.createTempDirectory("tracejob").toFile();
        // Project > Save, so that the project has its folder.
        UserSteps.click((AbstractButton) UserSteps.field(f.frame, "projectPropertiesItem"));
        // ok presses the OK button of the project dialog and is true only if that button was
        // enabled; the save gives the project the folder the trace is saved into below.
        assertTrue(UserSteps.ok(UserSteps.mustShow()));
        UserSteps.idle();
        // These values come back in the export as 300E0 and 1.75E3.
        f.standIn.setRegister(1, 300);
        f.standIn.setRegister(2, 1750);
        JDialog trace = MonitorDriveTest.open(f, "idTrace");
        assertNotNull(trace);
        JDialog config = configure(trace);
        TraceSettingsPanel panel = UserSteps.find(config, TraceSettingsPanel.class, 0);
        // The combo box is read by its field name through reflection; index 0 is the "0: Not used"
        // entry, and edt makes the change on the event thread.
        final JComboBox<?> channel3 = (JComboBox<?>) UserSteps.field(panel, "combo563");
        UserSteps.edt(new Runnable() {
            public void run() {
                channel3.setSelectedIndex(0);
            }
        });
        assertEquals("0: Not used", channel3.getSelectedItem());
        // press clicks later on the event thread, since the write opens modal messages; the test
        // thread then answers the write's success and then the reading that follows it.
        UserSteps.press(config, ResourceManager.getMessage("idWriteTraceConfig"));
        UserSteps.expect("idWriteParametersSucessfull", JOptionPane.OK_OPTION);
        UserSteps.expect("idParametersSuccessfullyRead", JOptionPane.OK_OPTION);
        assertEquals(0, f.standIn.getRegister(563));

        // Start trace, taken once the reading that follows the write has ended.
        boolean started = false;
        // At most 20 presses, each followed by up to 500 ms of waiting for the started message, so
        // about ten seconds before the assertion fails.
        for (int i = 0; i < 20 && !started; i++) {
            UserSteps.press(config, ResourceManager.getMessage("idStartTrace"));
            started = UserSteps.answered("idTraceStarted", JOptionPane.OK_OPTION, 500);
        }
        assertTrue(started);

        // Once the trace completes by itself, OK of the acquisition window reads it.
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.press(trace, ResourceManager.getMessage("idAcquireTraceData"));
        JDialog acquisition = UserSteps.newDialog(before);
        assertNotNull(acquisition);
        boolean enabled = false;
        // ok returns false without clicking while OK is disabled, so this polls every 50 ms for up
        // to 10 s and presses OK once it is enabled.
        for (int i = 0; i < 200 && !enabled; i++) {
            Thread.sleep(50);
            enabled = UserSteps.ok(acquisition);
        }
        assertTrue("OK is enabled once the trace is complete", enabled);
        UserSteps.expect("idTraceDataSuccessfullyRead", JOptionPane.OK_OPTION);
        File folder = new File(ProjectManager.getCurrentProject().getFilePath()).getParentFile();
        // The name is given without extension; the saved file is run1.trace in the same folder.
        UserSteps.approve(UserSteps.waitDialog(JFileChooser.class), new File(folder, "run1"));

        // Saved, the trace is in the project at once, and the window stays open with its curves
        // under the file's name.
        File saved = new File(folder, "run1.trace");
        final JDialog window = trace;
        assertTrue(MonitorDriveTest.waitFor(new MonitorDriveTest.Cond() {
            public boolean ok() {
                return window.getTitle().endsWith("run1.trace");
            }
        }));
        UserSteps.idle();
        assertTrue(saved.exists());
        assertTrue(trace.isShowing());
        final XYPlot plot = ((ChartPanel) UserSteps.field(UserSteps.find(trace, TracePanel.class, 0), "chartPanel")).getChart().getXYPlot();
        assertTrue("the acquired curves", MonitorDriveTest.waitFor(new MonitorDriveTest.Cond() {
            public boolean ok() {
                XYDataset last = plot.getDataset(plot.getDatasetCount() - 1);
                // The last dataset's first series must hold 100 points, the same count as the 100
                // data rows of the CSV checked below.
                return last != null && last.getSeriesCount() > 0 && last.getItemCount(0) == 100;
            }
        }));
        assertTrue(new String(Files.readAllBytes(new File(ProjectManager.getCurrentProject().getFilePath()).toPath())).contains("run1.trace"));
        assertTrue(UserSteps.listed(ProjectManager.getCurrentProject(), saved));
        // Closing it writes its styles, and the trace and trend items are back.
        UserSteps.clickCloseBox(trace);
        UserSteps.waitGone(trace);
        UserSteps.idle();
        assertTrue(new File(folder, "run1.trace.styles").exists());
        assertTrue(f.menuItem("idTrace").isEnabled());
        assertTrue(f.menuItem("idTrend").isEnabled());

        // Exported: each channel's samples at its parameter's scale (1 without decimal places).
        File csv = new File(dir, "run1.csv");
        // exportTrace answers the question before the chooser and approves run1; the message that
        // follows is acknowledged with OK.
        JDialog chooser = exportTrace(f, new File(dir, "run1"));
        UserSteps.answer(UserSteps.mustShowPane(), "OK");
        // A second export to the name without extension asks once: No keeps the chooser, Yes
        // rewrites.
        Files.write(csv.toPath(), "x".getBytes());
        chooser = exportTrace(f, new File(dir, "run1"));
        UserSteps.expect("idConfirmOverwiteExportedTrace", JOptionPane.NO_OPTION);
        UserSteps.idle();
        assertTrue(chooser.isShowing());
        assertEquals("x", new String(Files.readAllBytes(csv.toPath())));
        // The same chooser, still open, is approved again; this time Yes lets the export rewrite
        // the file.
        UserSteps.approve(chooser, new File(dir, "run1"));
        UserSteps.expect("idConfirmOverwiteExportedTrace", JOptionPane.YES_OPTION);
        UserSteps.answer(UserSteps.mustShowPane(), "OK");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(101, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains(",Motor speed (rpm),"));
        String[] row = lines.get(1).split(",");
        // The first row must hold the 300 set in register 1 in column 1 and the 1750 set in
        // register 2 in column 3.
        assertEquals("300E0", row[1]);
        assertEquals("1.75E3", row[3]);
        assertEquals("0E0", row[5]);
        assertEquals("0E0", row[7]);
        assertEquals("200E-6", lines.get(2).split(",")[0]);

        // Removal asks first (Yes) and then reports (OK); afterwards both the trace file and its
        // channel data file are gone.
        UserSteps.selectFile(f.frame, "run1.trace");
        UserSteps.click(f.menuItem("idRemoveTraceFile"));
        UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION);
        UserSteps.answer(UserSteps.mustShowPane(), "OK");
        assertFalse(saved.exists());
        assertFalse(new File(folder, "run1_channel1.dat").exists());
    }

    @Test(timeout = 60000)
    public void forcedTriggerCompletesAnArmedTrace() throws Exception {
        f = new StandInFrame("SCA-06", "220V", "10A", "V1.00");
        dir = Files.createTempDirectory("tracejob").toFile();
        JDialog config = configure(MonitorDriveTest.open(f, "idTrace"));
        UserSteps.press(config, ResourceManager.getMessage("idForceTrigger"));
        // Forcing before any start is refused with the message that the trace must be started.
        UserSteps.expect("idTraceMustBeStarted", JOptionPane.OK_OPTION);
        UserSteps.press(config, ResourceManager.getMessage("idStartTrace"));
        UserSteps.expect("idTraceStarted", JOptionPane.OK_OPTION);
        UserSteps.press(config, ResourceManager.getMessage("idForceTrigger"));
        UserSteps.expect("idTriggerForced", JOptionPane.OK_OPTION);
        assertEquals(3, f.standIn.getRegister(576));
    }

    /** Export trace file of the project's menu, the file approved in its chooser; the chooser. */
    private static JDialog exportTrace(StandInFrame f, File file) throws Exception {
        UserSteps.selectFile(f.frame, "run1.trace");
        List<Window> before = Arrays.asList(Window.getWindows());
        // The item must be enabled, since a click on a disabled item fires nothing and the waits
        // below would fail.
        assertTrue(f.menuItem("idExportTraceFile").isEnabled());
        UserSteps.click(f.menuItem("idExportTraceFile"));
        // A question comes before the chooser and is answered Yes; the chooser is then found as
        // the first new dialog.
        UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION);
        JDialog chooser = UserSteps.newDialog(before);
        assertEquals(ResourceManager.getMessage("idExportTraceFile"), chooser.getTitle());
        UserSteps.approve(chooser, file);
        return chooser;
    }

    /** Trace configuration in the Trace window: the configuration window it opens. */
    private static JDialog configure(JDialog trace) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        AbstractButton button = UserSteps.button(trace, ResourceManager.getMessage("idConfigTrace"));
        // clickAndWait returns only once the click is handled, so this relies on the configuration
        // window not being modal, which would hold the event thread until closed.
        UserSteps.clickAndWait(button);
        JDialog config = UserSteps.newDialog(before);
        assertNotNull(config);
        return config;
    }
}
