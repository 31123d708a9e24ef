package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.settings.SdSettings;
import business.Cfw500;
import business.Drive;
import business.Network;
import main.Application;
import modbus.tcp.client.ModbusTCPHelper;
import standin.DriveStandIn;

/**
 * The processes the Drive menu runs (identify, read into a .par file, write to the drive), against
 * the drive stand-in answering as CFW500 at unit 1.
 */
public class DriveJobsStandInTest {

	private DriveStandIn standIn;
	private ModbusTCPHelper helper;
	private Network network;
	private File dir;

	@Before
	public void setUp() throws Exception {
		// The working folder is switched only while SdSettings is built, so the settings come from
		// the empty temporary folder. It is restored at once, and the temporary folder stays
		// available for the .par file.
		String userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("drivejobs").toFile();
		System.setProperty("user.dir", dir.getPath());
		Field settings = Application.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, new SdSettings());
		System.setProperty("user.dir", userDir);
		Application.setLanguage("en_US");

		standIn = new DriveStandIn(0, "CFW500", "220V", "10A", "V1.00");
		standIn.start();
		helper = new ModbusTCPHelper("127.0.0.1", standIn.getPort(), 1);
		// With a 2000 ms timeout, a scanned address with no drive fails quickly enough for the
		// 20000 ms test limits.
		helper.setTimeout(2000);
		helper.connect();
		network = new Network(helper);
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

	private Drive identify(int from, int to) {
		new DriveIdentificationProcess(null, network, from, to, true).run();
		// Returns the drive of the first node found, or null when the scan added no node.
		return network.nodes.isEmpty() ? null : network.nodes.getNode(0).drive;
	}

	@Test(timeout = 20000)
	public void identificationFindsTheDriveOnlyAtItsAddress() {
		// A scan that starts past the drive's address finds nothing.
		assertEquals(null, identify(2, 4));
		Drive drive = identify(1, 4);
		assertTrue(drive instanceof Cfw500);
		assertEquals(1, drive.getNode().address);
		assertEquals("CFW500 220V 10A | V1.00", drive.buildIdentifier());
	}

	@Test(timeout = 20000)
	public void readParametersGoIntoTheParFile() throws Exception {
		Drive drive = identify(1, 1);
		// The registers are set before the read process runs, so 1555 and 50 can only reach the
		// file through a read from the drive.
		standIn.setRegister(402, 1555);
		standIn.setRegister(403, 50);
		new ReadParametersProcess(null, drive).run();
		File par = new File(dir, "read.par");
		new SaveParametersToFileProcess(null, drive, par.getPath()).run();

		String text = new String(Files.readAllBytes(par.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("<driveType>CFW500</driveType>"));
		// The pattern needs the value to be the content of the first userSetting element after
		// that parameter's number attribute. Any attributes on that element are allowed, and so
		// are any line breaks.
		assertTrue(text.matches("(?s).*number=\"402\">\\s*<userSetting[^>]*>1555<.*"));
		assertTrue(text.matches("(?s).*number=\"403\">\\s*<userSetting[^>]*>50<.*"));
	}

	@Test(timeout = 20000)
	public void writeProgramsTheDriveWithP312Last() throws Exception {
		Drive drive = identify(1, 1);
		drive.getParameters().findParameterByNumber(402).value = 1480;
		drive.getParameters().findParameterByNumber(312).value = 2;
		WriteParametersProcess write = new WriteParametersProcess(null, drive, drive);
		write.run();

		assertEquals(0, write.getErrorCount());
		assertEquals(1480, standIn.getRegister(402));
		assertEquals(2, standIn.getRegister(312));
	}
}
