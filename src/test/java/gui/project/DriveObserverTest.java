/*
 * Each test builds a DriveObserver panel on the event thread over freshly created settings, with
 * user.dir pointed at a new temporary folder. It records every Apply event, then works the panel
 * the way a user would, finding widgets by walking the component tree for their type and their
 * text or titled border. After Apply, the tests read a new SdSettings back and check what
 * Application.createModbusHelper does with it. For Ethernet, it must connect to a loopback server
 * socket. For serial and Bluetooth, it must identify a DriveStandIn over a socat pseudo-terminal
 * pair or the BlueCove emulator. Serial frame rules forced by a drive model are also checked.
 */
package gui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.BluetoothStateException;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import app.settings.SdSettings;
import business.Network;
import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import communications.serial.SerialComm;
import main.Application;
import modbus.ModbusHelper;
import modbus.tcp.client.ModbusTCPHelper;
import resources.ResourceManager;
import standin.DriveStandIn;

/**
 * The communication setup panel, filled in as a user would and applied with its Apply button,
 * must leave in the settings what Application.createModbusHelper reads.
 */
public class DriveObserverTest {

    /**
     * Kept so tearDown can restore user.dir, and so identifyAndRead can switch back to the real
     * working folder.
     */
    private String userDir;
    private File dir;
    private DriveObserver panel;
    /**
     * Filled on the event thread by the apply listener and read only after invokeAndWait has
     * returned, so the test sees every event.
     */
    private final List<ActionEvent> applied = new ArrayList<ActionEvent>();

    @Before
    public void setUp() throws Exception {
        userDir = System.getProperty("user.dir");
        dir = Files.createTempDirectory("commsetup").toFile();
        System.setProperty("user.dir", dir.getPath());
        // The static settings field is replaced through reflection so that each test starts from a
        // new SdSettings object; the language is then set from it before the panel is built.
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        Application.setLanguage(Application.getSettings().getLanguage());
        // The panel is created on the event thread, as Swing requires, and invokeAndWait makes
        // sure it exists before any test runs.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                panel = new DriveObserver();
                panel.setApplyListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        applied.add(e);
                    }
                });
            }
        });
    }

    @After
    public void tearDown() {
        System.setProperty("user.dir", userDir);
        // Only files directly in the temporary folder are deleted; the folder itself is removed
        // last.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test
    public void ethernetChosenInThePanelReachesTheModbusHelper() throws Exception {
        // Port 0 lets the system pick a free port; the server's accept later proves that the
        // helper really opened a connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    button(JRadioButton.class, ResourceManager.getMessage("idEthernet")).doClick();
                    JPanel ethernet = titled(panel, ResourceManager.getMessage("idEthernet"));
                    // Widgets are picked by their order in the tree: the first formatted field is
                    // the address, the first spinner is the port and the second spinner is the
                    // unit id.
                    find(ethernet, JFormattedTextField.class, 0).setText("127.0.0.1");
                    find(ethernet, JSpinner.class, 0).setValue(server.getLocalPort());
                    find(ethernet, JSpinner.class, 1).setValue(7);
                    button(AbstractButton.class, ResourceManager.getMessage("idApply")).doClick();
                }
            });
            // Exactly one Apply event is expected from the single click.
            assertEquals(1, applied.size());
            assertEquals(Application.TYPE_ETHERNET, panel.getState());

            // Stored in the settings file, not only in memory.
            SdSettings reloaded = new SdSettings();
            assertEquals(Application.TYPE_ETHERNET, reloaded.getDeviceType());
            assertEquals("127.0.0.1", reloaded.getEthernetIpAddress());
            assertEquals(server.getLocalPort(), reloaded.getEthernetPort());
            assertEquals(7, reloaded.getEthernetUnitId());
            // For Ethernet, the general timeout is expected to equal the Ethernet timeout.
            assertEquals(reloaded.getEthernetTimeout(), reloaded.getTimeout());

            // The 5 s timeout makes accept fail instead of hanging if the helper never connects.
            server.setSoTimeout(5000);
            ModbusHelper helper = Application.createModbusHelper();
            assertTrue(helper instanceof ModbusTCPHelper);
            Socket accepted = server.accept();
            assertNotNull(accepted);
            accepted.close();
            ((ModbusTCPHelper) helper).shutDownClient();
        } finally {
            server.close();
        }
    }

    @Test
    public void driveModelFixesTheSerialFrameAndKeepsTheUserSetting() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                button(JRadioButton.class, ResourceManager.getMessage("idRS232")).doClick();
                JPanel serial = titled(panel, ResourceManager.getMessage("idSerial"));
                JComboBox drive = find(serial, JComboBox.class, 0);
                // The user setting is edited first, then a drive model is picked.
                find(serial, JComboBox.class, 2).setSelectedItem("38400");
                drive.setSelectedItem("CFW-11");
                // Once a model is chosen, the baud combo must be disabled, so the user cannot
                // override the model's frame.
                assertTrue(!find(serial, JComboBox.class, 2).isEnabled());
                button(AbstractButton.class, ResourceManager.getMessage("idApply")).doClick();
            }
        });
        SdSettings reloaded = new SdSettings();
        assertEquals(Application.TYPE_SERIAL, reloaded.getDeviceType());
        assertEquals("CFW-11", reloaded.getPanelUserSelected());
        assertEquals(19200, reloaded.getBaudRate());
        assertEquals(1, reloaded.getStopBits());
        assertEquals(0, reloaded.getParity());
        // The unsaved user edit is dropped, the stored user setting stays.
        assertEquals("9600", reloaded.getPanelUserSettings()[0]);
    }

    @Test(timeout = 30000)
    public void serialPortChosenInThePanelReachesTheDrive() throws Exception {
        // The test is skipped, not failed, on machines without socat or without write access to
        // /dev.
        assumeTrue("socat and a writable /dev", new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        // The private initCommunications is called through reflection so that
        // Application.serialComm and bluetoothComm exist before they are used.
        startCommunications();
        // purejavacomm lists the program's end of the pseudo-terminal pair as a port of the machine
        String port = "ttyS-test" + System.nanoTime() % 100000;
        String drive = new File(dir, "drive").getPath();
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + drive, "pty,raw,echo=0,link=/dev/" + port).start();
        DriveStandIn standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
        try {
            // Waits up to 100 × 50 ms = 5 s for socat to create both links.
            for (int i = 0; i < 100 && !(new File(drive).exists() && new File("/dev/" + port).exists()); i++) {
                Thread.sleep(50);
            }
            standIn.startRtu(drive);
            // As the port watcher tells the panel of a new port
            panel.update(null, SerialComm.getPorts());
            final String portName = port;
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    button(JRadioButton.class, ResourceManager.getMessage("idRS232")).doClick();
                    JPanel serial = titled(panel, ResourceManager.getMessage("idSerial"));
                    find(serial, JComboBox.class, 1).setSelectedItem(portName);
                    // A pseudo-terminal takes no parity
                    find(serial, JComboBox.class, 5).setSelectedIndex(0);
                    button(AbstractButton.class, ResourceManager.getMessage("idApply")).doClick();
                }
            });
            assertEquals(portName, Application.getSettings().getSerialPortName());
            identifyAndRead(standIn);
            // Closing the project closes the port.
            new Project().closePorts();
            assertFalse(Application.serialComm.isOpen());
        } finally {
            Application.serialComm.closePort();
            standIn.close();
            socat.destroy();
        }
    }

    @Test(timeout = 30000)
    public void bluetoothDeviceFoundInThePanelReachesTheDrive() throws Exception {
        startCommunications();
        File config = new File(dir, "emulator.properties");
        FileWriter writer = new FileWriter(config);
        // The emulator file names the first device "1", which is the entry the device list is
        // later checked for.
        writer.write("0B1000000000.deviceName=1\ndeviceInquiryDuration=2\n");
        writer.close();
        // The property is set before the in-process server starts, so the emulator is set up from
        // this file.
        System.setProperty("bluecove.emulator.properties", config.getPath());
        EmulatorTestsHelper.startInProcessServer();
        final DriveStandIn standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
        try {
            // The drive is the radio's first device,
            EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
                @Override
                public void run() {
                    try {
                        standIn.startBluetooth();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }).join();
            // and the program a second one, on the event thread and on this one
            final Object[] program = new Object[1];
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        EmulatorTestsHelper.useThreadLocalEmulator();
                        program[0] = BlueCoveImpl.getThreadBluetoothStackID();
                    } catch (BluetoothStateException e) {
                        throw new IllegalStateException(e);
                    }
                    button(JRadioButton.class, ResourceManager.getMessage("idBluetooth")).doClick();
                    button(AbstractButton.class, ResourceManager.getMessage("idSearch")).doClick();
                }
            });
            final JList devices = find(panel, JList.class, 0);
            // Polls for up to 100 × 100 ms = 10 s until the search lists a device.
            for (int i = 0; i < 100 && devices.getModel().getSize() == 0; i++) {
                Thread.sleep(100);
            }
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    assertEquals("1", devices.getModel().getElementAt(0));
                    button(AbstractButton.class, ResourceManager.getMessage("idApply")).doClick();
                }
            });
            BlueCoveImpl.setThreadBluetoothStackID(program[0]);
            identifyAndRead(standIn);
            // Closing the project releases the link, twice without harm, and the chosen device
            // is found again without a new search.
            new Project().closePorts();
            assertFalse(Application.bluetoothComm.isOpen());
            // A second close after the project has closed the link must not throw, and the next
            // identifyAndRead then reopens the link to the remembered device.
            Application.bluetoothComm.closePort();
            identifyAndRead(standIn);
        } finally {
            if (Application.bluetoothComm.isOpen()) {
                Application.bluetoothComm.closePort();
            }
            standIn.close();
            EmulatorTestsHelper.stopInProcessServer();
        }
    }

    /** Scans unit 1 through the helper the settings give, then reads a parameter of the drive. */
    private void identifyAndRead(DriveStandIn standIn) throws Exception {
        // The parameter databases are those of the working folder
        System.setProperty("user.dir", userDir);
        // Builds the helper from whatever the settings hold at this point, so this checks what
        // Apply stored.
        Network network = new Network(Application.createModbusHelper());
        network.setRange(1, 1);
        assertEquals(1, network.scanNext());
        assertEquals("CFW500 220V 10A | V1.00", network.currentNode.drive.buildIdentifier());
        standIn.setRegister(402, 1750);
        assertEquals(1750, network.currentNode.drive.readParameterInt(402));
    }

    private static void startCommunications() throws Exception {
        Method init = Application.class.getDeclaredMethod("initCommunications");
        init.setAccessible(true);
        init.invoke(null);
    }

    /**
     * Returns the first button of the type in depth-first tree order whose text matches, and
     * throws an AssertionError when there is none.
     */
    private <T extends AbstractButton> T button(Class<T> type, String text) {
        for (T b : all(panel, type)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Panels are told apart only by their TitledBorder title; the first match in tree order wins.
     */
    private static JPanel titled(Container root, String title) {
        for (JPanel p : all(root, JPanel.class)) {
            if (p.getBorder() instanceof TitledBorder && title.equals(((TitledBorder) p.getBorder()).getTitle())) {
                return p;
            }
        }
        throw new AssertionError("no panel " + title);
    }

    /**
     * The index counts matches in depth-first order; a root with too few matches throws
     * IndexOutOfBoundsException.
     */
    private static <T> T find(Container root, Class<T> type, int index) {
        return all(root, type).get(index);
    }

    /**
     * Pre-order walk: a component is added before its descendants, which is the order that the
     * index in find relies on.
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
