package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.process.ParameterMonitor;
import app.settings.SdSettings;
import business.Network;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import gui.project.ParameterPanel;
import gui.table.ParameterTableModel;
import main.Application;
import modbus.tcp.client.ModbusTCPHelper;
import resources.ResourceManager;
import standin.DriveStandIn;

/**
 * The main window over Ethernet to the drive stand-in: communication setup applied as its Apply
 * button does, and the monitor parameters window opened and closed from Drive > Monitor
 * Parameters.
 */
public class OnlineJobsTest {

    /**
     * Temporary directory that stands in as user.dir while the settings are created; tearDown
     * deletes it with everything under it.
     */
    private File dir;
    private DriveStandIn standIn;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        // The settings are created and their projects path read while user.dir names the temporary
        // directory, and the old value is put back right after.
        String userDir = System.getProperty("user.dir");
        dir = Files.createTempDirectory("onlinejobs").toFile();
        System.setProperty("user.dir", dir.getPath());
        // The static settings field is replaced by reflection so each test starts from a new
        // SdSettings and not one changed by an earlier test.
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        System.setProperty("user.dir", userDir);
        // Built from the timeout of the new settings, which is read before setTimeout(2000) below
        // changes it.
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());

        standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
        standIn.start();
        SdSettings s = Application.getSettings();
        s.setDeviceType(Application.TYPE_ETHERNET);
        s.setEthernetIpAddress("127.0.0.1");
        s.setEthernetPort(standIn.getPort());
        s.setEthernetUnitId(1);
        s.setTimeout(2000);

        // The starter's constructor is not public, so it is opened by reflection and the instance
        // is queued on the event thread as a Runnable.
        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        // Reset so that the loop below waits for this start and not one left over from an earlier
        // test.
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        // At most 400 rounds of 50 ms, about 20 s; in each round any JDialog on screen is
        // disposed, so startup dialogs are dismissed while the frame comes up.
        for (int i = 0; i < 400 && !Application.ready; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
            Thread.sleep(50);
        }
        // If ready never turns true the loop simply ends, and this assertion catches a frame that
        // was never made.
        frame = Application.getMainWindow();
        assertNotNull(frame);
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                if (frame.driveContext != null) {
                    frame.driveContext.setStopped(true);
                }
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
        // Only a TCP client is shut down; any other kind of link is left as it is.
        Network network = ProjectManager.getCurrentProject().getNetwork();
        if (network.modbus instanceof ModbusTCPHelper) {
            ((ModbusTCPHelper) network.modbus).shutDownClient();
        }
        standIn.close();
        delete(dir);
    }

    /**
     * Depth-first delete: children before their folder. listFiles gives null for a plain file,
     * which ends the recursion, and a failed delete is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private void onEventThread(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /**
     * Always run through onEventThread, so applyDriveSettings runs on the event thread and has
     * returned before the test checks its outcome.
     */
    private final Runnable apply = new Runnable() {
        @Override
        public void run() {
            frame.applyDriveSettings();
        }
    };

    @Test(timeout = 30000)
    public void appliedSettingsConnectAndAWrongPortDoesNotHang() throws Exception {
        // A port that is bound and then released at once is taken as one with no listener, so the
        // connect attempt is refused.
        ServerSocket closed = new ServerSocket(0);
        int wrongPort = closed.getLocalPort();
        closed.close();
        Application.getSettings().setEthernetPort(wrongPort);
        long start = System.currentTimeMillis();
        onEventThread(apply);
        // With the 2000 ms timeout set in setUp, apply must return within 5 s even though the
        // connection fails.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertFalse(Application.ethernetConnected);

        Application.getSettings().setEthernetPort(standIn.getPort());
        onEventThread(apply);
        Network network = ProjectManager.getCurrentProject().getNetwork();
        assertTrue(((ModbusTCPHelper) network.modbus).isConnected());
        // Drive > Identify drive is offered once the port is usable.
        assertTrue(frame.getJMenuBar().getMenu(1).getItem(0).isEnabled());
    }

    @Test(timeout = 30000)
    public void monitorWindowShowsLiveValuesAndStopsPollingOnceClosed() throws Exception {
        onEventThread(apply);
        Network network = ProjectManager.getCurrentProject().getNetwork();
        network.setRange(1, 1);
        assertEquals(1, network.scanNext());
        // Set before the window opens, so the first poll must already show 1555.
        standIn.setRegister(402, 1555);
        // The drive selected in the tree, then Drive > Monitor parameters.
        onEventThread(new Runnable() {
            @Override
            public void run() {
                ProjectManager.getCurrentProject().setModified(true);
                frame.applyProject(ProjectManager.getCurrentProject());
            }
        });
        UserSteps.selectDrive(frame);
        // Project > Save, as the project is a new one.
        UserSteps.click((AbstractButton) UserSteps.field(frame, "projectPropertiesItem"));
        // Saving gives the project a file path; the read.par location below is derived from it.
        assertTrue(UserSteps.ok(UserSteps.waitDialog(gui.project.ProjectPanel.class)));
        UserSteps.click((AbstractButton) UserSteps.field(frame, "monitorParametersMenuItem"));
        final JDialog window = UserSteps.waitDialog(ParameterPanel.class);
        UserSteps.idle();
        ParameterPanel panel = UserSteps.find(window, ParameterPanel.class, 0);
        assertNotNull(panel);
        assertEquals(ParameterPanel.MODE_ONLINE, panel.getMode());
        ParameterTableModel model = (ParameterTableModel) all(panel, JTable.class).get(0).getModel();
        int row = 0;
        // Linear search for parameter 402; it runs past the end and fails with an exception if the
        // model has no such row.
        while (model.getParameter(row).number != 402) {
            row++;
        }
        String shown = null;
        // Polls up to 100 times at 50 ms, about 5 s, until the live value reaches the table.
        for (int i = 0; i < 100 && !"1555".equals(shown); i++) {
            Thread.sleep(50);
            shown = String.valueOf(model.getValueAt(row, ParameterTableModel.columnUser));
        }
        assertEquals("1555", shown);
        // An edit in the user setting column is written to the drive at once.
        final ParameterTableModel edited = model;
        final int editedRow = row;
        onEventThread(new Runnable() {
            @Override
            public void run() {
                edited.setValueAt("1600", editedRow, ParameterTableModel.columnUser);
            }
        });
        // Checked right after invokeAndWait with no wait, so the write to the drive must be
        // complete by the time setValueAt returns.
        assertEquals(1600, standIn.getRegister(402));
        boolean filterButton = false;
        for (AbstractButton b : all(panel, AbstractButton.class)) {
            // Accumulated with |= over every button, so one showing button with the filter tooltip
            // is enough.
            filterButton |= ResourceManager.getMessage("idEnableFilter").equals(b.getToolTipText()) && b.isShowing();
        }
        assertTrue("the filter buttons are on screen", filterButton);

        // Closed with Yes: the drive is read into a .par file, and the monitor that polled for
        // the window lets it go.
        ParameterMonitor monitor = panel.observer;
        File par = new File(new File(ProjectManager.getCurrentProject().getFilePath()).getParentFile(), "read.par");
        // Threads that exist before the close, so the join loop below waits only on threads
        // started by closing the window.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        UserSteps.clickCloseBox(window);
        UserSteps.expect("idConfirmMonitoring", JOptionPane.YES_OPTION);
        UserSteps.expect("idParametersSuccessfullyRead", JOptionPane.OK_OPTION);
        UserSteps.choose(UserSteps.waitDialog(JFileChooser.class), par);
        for (int i = 0; i < 100 && !par.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(par.exists());
        // The read and the save it started go on to save and apply the project after read.par is
        // written; the job has ended for the user once both threads have.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && "Process".equals(t.getName())) {
                // Each new thread named Process gets up to 10 s to end before the observer count
                // is checked.
                t.join(10000);
            }
        }
        assertEquals(0, monitor.countObservers());
    }

    /**
     * Collects every component of the type in depth-first order, so get(0) is the first JTable met
     * from the root.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
