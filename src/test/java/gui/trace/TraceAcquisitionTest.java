package gui.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.process.ReadTraceProcess;
import app.project.TraceStore;
import app.settings.SdSettings;
import business.Drive;
import business.Network;
import main.Application;
import modbus.tcp.client.ModbusTCPHelper;
import standin.DriveStandIn;

/**
 * The trace job's data path against the drive stand-in answering as a CFW-11 V5.80: the samples
 * acquired through the transfer mode are saved as a .trace file with its channel files, read back
 * for the CSV export, and removed.
 */
public class TraceAcquisitionTest {

    private DriveStandIn standIn;
    private ModbusTCPHelper helper;
    private File dir;

    @Before
    public void setUp() throws Exception {
        String userDir = System.getProperty("user.dir");
        dir = Files.createTempDirectory("trace").toFile();
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        System.setProperty("user.dir", userDir);
        Application.setLanguage("en_US");

        standIn = new DriveStandIn(0, "CFW-11", "220V", "10A", "V5.80");
        standIn.start();
        helper = new ModbusTCPHelper("127.0.0.1", standIn.getPort(), 1);
        helper.connect();
    }

    @After
    public void tearDown() {
        helper.shutDownClient();
        standIn.close();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test
    public void acquiredTraceIsSavedExportedAndRemoved() throws Exception {
        Network network = new Network(helper);
        network.setRange(1, 1);
        assertEquals(1, network.scanNext());
        Drive drive = network.currentNode.drive;

        // The drive's trace: channel 1 samples "Speed reference" (register 1) with a scale of 2.0
        // (the float in its frame, P554-P555); channels 2 to 4 sample registers 2, 3 and 5.
        standIn.setRegister(554, 0x4000);
        standIn.setRegister(561, 1);
        standIn.setRegister(562, 2);
        standIn.setRegister(563, 3);
        standIn.setRegister(564, 5);
        standIn.setRegister(566, 0x3F80);
        standIn.setRegister(1, 1750);
        standIn.setRegister(5, 311);
        // The trace is complete, as the acquisition needs.
        standIn.setRegister(576, 3);

        final List<Object[]> messages = new ArrayList<Object[]>();
        ReadTraceProcess process = new ReadTraceProcess(new Observer() {
            @Override
            public void update(Observable o, Object message) {
                messages.add((Object[]) message);
            }
        }, drive, 1, 2, 3, 4);
        process.run();

        Object[] last = messages.get(messages.size() - 1);
        assertEquals(0, last[0]);
        assertEquals(true, last[1]);
        TraceSettings trace = process.getTraceSession();
        assertEquals(4, trace.getEntries().size());
        TraceChannel first = trace.findEntry(1);
        assertEquals("Speed reference", first.getName());
        assertEquals(2.0f, first.getScale(), 0);
        assertEquals(100, first.getSamples().size());
        assertEquals(311.0, trace.findEntry(4).getSample(99.0), 0);

        String path = new File(dir, "run1.trace").getPath();
        TraceController.saveConfigFile(drive, trace, path);
        assertTrue(new File(dir, "run1_channel4.dat").isFile());

        File csv = new File(dir, "run1.csv");
        TraceController.exportCsv(drive, path, csv.getPath(), "", ";");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(101, lines.size());
        assertTrue(lines.get(0).startsWith("Sample time (s);Speed reference;"));
        // 1750 times the channel scale 2.0, in engineering notation.
        assertEquals("3.5E3", lines.get(1).split(";")[1]);

        assertTrue(new TraceStore(drive, path).deleteTrace());
        csv.delete();
        assertFalse(new File(path).exists());
        assertEquals(1, dir.list().length); // sd.settings alone
    }
}
