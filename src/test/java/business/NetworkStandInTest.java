package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.settings.SdSettings;
import main.Application;
import modbus.tcp.client.ModbusTCPHelper;
import standin.DriveStandIn;

/**
 * A network over Modbus TCP finds the drive stand-in and builds its model class from the CFW500
 * parameter database of the working folder; a CFW-11 with a PLC11-01 keeps the accessory's
 * parameters when its lists are loaded again.
 */
public class NetworkStandInTest {

	private DriveStandIn standIn;
	private ModbusTCPHelper helper;
	private File dir;

	@Before
	public void setUp() throws Exception {
		// The settings (database language order) live in a temporary folder.
		String userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("network").toFile();
		System.setProperty("user.dir", dir.getPath());
		Field settings = Application.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, new SdSettings());
		System.setProperty("user.dir", userDir);
		Application.setLanguage("en_US");

		standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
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

	private Drive scanAddressOne() throws FileNotFoundException {
		Network network = new Network(helper);
		network.setRange(1, 1);
		assertEquals(1, network.scanNext());
		return network.currentNode.drive;
	}

	@Test
	public void scanFindsTheDriveAndLoadsItsDatabase() throws Exception {
		Drive drive = scanAddressOne();

		assertTrue(drive instanceof Cfw500);
		assertFalse(drive.isErrorState());
		assertEquals("CFW500 220V 10A | V1.00", drive.buildIdentifier());
		assertEquals(1720, drive.getParameters().findParameterByNumber(402).defaultValue);
	}

	@Test
	public void parameterReadAndWriteReachTheDrive() throws Exception {
		Drive drive = scanAddressOne();

		standIn.setRegister(402, 1750);
		assertEquals(1750, drive.readParameterInt(402));
		drive.writeParameter(403, 50);
		assertEquals(50, standIn.getRegister(403));
	}

	@Test
	public void faultCodeSelectsThePrimaryFailure() throws Exception {
		Cfw500 drive = (Cfw500) scanAddressOne();

		// Status word bit 15: faulted; P049 holds the fault number.
		standIn.setRegister(680, 1 << 15);
		standIn.setRegister(49, 21);
		drive.prepare();

		assertEquals(21, drive.getPrimaryFailure().getNumber());
		assertEquals("F0021", drive.getStatus());
	}

	@Test
	public void databaseWithoutTheVariantLeavesTheDriveInError() throws Exception {
		Network network = new Network(helper);
		try {
			// The CFW500 database holds no EDS file for 380V.
			network.addNode(1, "Tag", "CFW500 380V 10A | V1.00");
			fail("FileNotFoundException expected");
		} catch (FileNotFoundException e) {
			// expected
		}
		Drive drive = network.nodes.findNode(1).drive;
		assertTrue(drive.isErrorState());
		assertFalse(drive.getErrorMessage().isEmpty());
	}

	@Test
	public void accessoryKeepsItsParametersAfterTheReload() throws Exception {
		DriveStandIn withPlc = new DriveStandIn(0, "CFW-11", "220V", "10A | PLC11-01", "V5.90 | V1.00");
		withPlc.start();
		ModbusTCPHelper link = new ModbusTCPHelper("127.0.0.1", withPlc.getPort(), 1);
		link.connect();
		try {
			Network network = new Network(link);
			network.setRange(1, 1);
			assertEquals(1, network.scanNext());
			Drive drive = network.currentNode.drive;
			// The drive's lists are loaded again, as the main window does once the drive is shown.
			drive.loadParameters();
			drive.loadFailures();
			assertTrue(drive.getParameters().findParameterByNumber(1200) != null);
		} finally {
			link.shutDownClient();
			withPlc.close();
		}
	}
}
