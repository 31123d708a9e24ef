/*
 * Checks how SdSettings reads and writes sd.settings in a temporary working folder. Each test
 * points user.dir at a new empty folder, and SdSettings resolves its file there. Some tests build
 * one instance, change it and read the values back through a second instance. Others write a
 * partial or malformed properties XML by hand first, then check which values come out as defaults.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The settings file sd.settings in the working folder, as the program reads and writes it.
 */
public class SdSettingsTest {

	private String userDir;
	private File dir;

	@Before
	public void setUp() throws Exception {
		userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("sdsettings").toFile();
		// SdSettings finds sd.settings through user.dir, so this redirect must come before any
		// instance is built.
		System.setProperty("user.dir", dir.getPath());
	}

	@After
	public void tearDown() {
		// The previous working folder is restored before the files are deleted, so later tests
		// don't read from a folder that no longer exists.
		System.setProperty("user.dir", userDir);
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	@Test
	public void valuesSavedByOneAreReadByTheNext() {
		SdSettings settings = new SdSettings();
		assertTrue(new File(dir, "sd.settings").isFile());

		settings.setDeviceType(5);
		settings.setEthernetIpAddress("127.0.0.1");
		settings.setEthernetPort(1502);
		settings.setDatabaseLanguages(new String[] {"pt_BR", "de", "en_US", "es_ES"});
		// No saveFile call follows the setters, yet the second instance sees all the values. This
		// means each setter here stores the file itself.
		settings.setMainBounds(new Rectangle(11, 12, 700, 500), 0);

		SdSettings read = new SdSettings();
		assertEquals(5, read.getDeviceType());
		assertEquals("127.0.0.1", read.getEthernetIpAddress());
		assertEquals(1502, read.getEthernetPort());
		assertEquals("pt_BR", read.getDatabaseLanguages()[0]);
		assertEquals("de", read.getDatabaseLanguages()[1]);
		assertEquals(11, read.getMainX());
		assertEquals(700, read.getMainWidth());
	}

	@Test
	public void keysMissingFromTheFileTakeTheirDefaults() throws Exception {
		Properties partial = new Properties();
		partial.put("comm.deviceType", "5");
		partial.put("ethernet.ip.address", "127.0.0.1");
		OutputStream out = new FileOutputStream(new File(dir, "sd.settings"));
		// storeToXML writes the same XML properties format SdSettings reads. Any key not written
		// here must come back with its default.
		partial.storeToXML(out, null);
		out.close();

		SdSettings settings = new SdSettings();
		assertEquals(5, settings.getDeviceType());
		assertEquals("127.0.0.1", settings.getEthernetIpAddress());
		assertEquals(502, settings.getEthernetPort());
		assertEquals(500, settings.getTimeout());
		assertEquals("en_US", settings.getLanguage());
	}

	@Test
	public void resetWindowPositionsKeepsTheOtherValues() {
		SdSettings settings = new SdSettings();
		int defaultX = settings.getMainX();
		// Moving 40 pixels from the default gives the reset a visible change to undo.
		settings.setMainBounds(new Rectangle(defaultX + 40, 12, 700, 500), 0);
		settings.setDeviceType(2);
		settings.setProjectsPath(new File(dir, "P").getPath());

		settings.resetWindowPositions();
		settings.saveFile();

		SdSettings read = new SdSettings();
		assertEquals(defaultX, read.getMainX());
		assertEquals(2, read.getDeviceType());
		assertEquals(new File(dir, "P").getPath(), read.getProjectsPath());
	}

	@Test
	public void aStoredNumberThatDoesNotParseTakesItsDefault() throws Exception {
		Properties stored = new Properties();
		stored.put("comm.timeout", "abc");
		OutputStream out = new FileOutputStream(new File(dir, "sd.settings"));
		stored.storeToXML(out, null);
		out.close();

		SdSettings settings = new SdSettings();
		assertEquals(500, settings.getTimeout());
		// A bad value in one key still lets the rest load. The later setDeviceType is still saved
		// and read back by a new instance.
		assertTrue(settings.getMainWidth() > 0);
		settings.setDeviceType(2);
		assertEquals(2, new SdSettings().getDeviceType());
	}
}
