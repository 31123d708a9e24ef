/*
 * Checks two things. First, that a Project saved to disk and read back by a new Project keeps its
 * information, its node and its file entries. Second, that saveRelocated moves entries from
 * outside the project folder into it, together with their companion files, and renames a clashing
 * entry. Each test works in a fresh temporary folder. setUp installs a new SdSettings built while
 * user.dir names that folder, and tearDown restores user.dir and deletes the folder.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.settings.SdSettings;
import business.Drive;
import business.Node;
import main.Application;

/**
 * A project written by Project through ProjectFile, as the program saves it, and opened again.
 */
public class ProjectTest {

	private String userDir;
	private File dir;

	@Before
	public void setUp() throws Exception {
		// The working folder is kept so that both setUp and tearDown can put it back.
		userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("project").toFile();
		// The settings (USB by default, so no network is opened) live in the temporary folder; the
		// parameter databases stay those of the working folder.
		System.setProperty("user.dir", dir.getPath());
		// The field is static, as set(null, ...) requires, and setAccessible lets the test write
		// it whatever its declared access.
		Field settings = Application.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, new SdSettings());
		// user.dir is restored at once, so only the SdSettings constructor sees the temporary
		// folder.
		System.setProperty("user.dir", userDir);
	}

	@After
	public void tearDown() {
		System.setProperty("user.dir", userDir);
		delete(dir);
	}

	/**
	 * Children are deleted first because File.delete cannot remove a non-empty folder, and
	 * listFiles returns null for a plain file, which ends the recursion.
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

	@Test
	public void savedProjectOpensWithItsInformationAndReferences() throws Exception {
		File folder = new File(dir, "P1");
		folder.mkdirs();
		String path = new File(folder, "P1.project").getPath();
		Project project = new Project("P1", "Pump station", "tester", path);
		// A title holding a dash and a semicolon must come back unchanged after load.
		project.setTitle("1-3;5");
		project.setReadOnly(true);
		try {
			project.getNetwork().addNode(3, "Tag", "CFW-11 220V 10A | V5.80");
		} catch (java.io.FileNotFoundException e) {
			// No parameter database for this drive: the node stays, with its drive in error.
		}
		Drive drive = project.getNetwork().nodes.findNode(3).drive;
		String parFile = new File(folder, "settings.par").getPath();
		String trendFile = new File(new File(folder, "trends"), "run.trend").getPath();
		// Neither entry file is ever written, so save and load here work on the paths alone.
		project.addEntry(drive, parFile);
		project.addEntry(drive, trendFile);
		project.save();

		Project opened = new Project();
		opened.setFilePath(path);
		opened.load();

		assertTrue(opened.isLoaded());
		assertEquals("P1", opened.getName2());
		assertEquals("Pump station", opened.getLocation());
		assertEquals("tester", opened.getNotes());
		assertEquals("1-3;5", opened.getTitle());
		assertTrue(opened.isReadOnly());

		Node node = opened.getNetwork().nodes.findNode(3);
		assertNotNull(node);
		assertEquals(drive.getModel(), node.drive.getModel());
		assertEquals(drive.getVersionText(), node.drive.getVersionText());

		// Entries come back in the order they were added, each as an Object[] of drive and path,
		// and the drive is the reloaded node's drive.
		assertEquals(2, opened.getEntries().size());
		Object[] first = (Object[]) opened.getEntries().get(0);
		Object[] second = (Object[]) opened.getEntries().get(1);
		assertEquals(node.drive, first[0]);
		assertEquals(parFile, first[1]);
		assertEquals(node.drive, second[0]);
		assertEquals(trendFile, second[1]);
	}

	@Test
	public void savingRelocatedMovesTraceAndTrendCompanionsWithTheirEntries() throws Exception {
		File folder = new File(dir, "P2");
		File outside = new File(dir, "home");
		folder.mkdirs();
		outside.mkdirs();
		// The first seven names line up index by index with moved below, while the eighth is
		// written only to check that it stays behind.
		String[] names = {"t1.trace", "t1_channel1.dat", "t1_channel2.dat", "t1.trace.styles",
				"tr1.trend", "tr1_channel1_0.dat", "tr1.trend.styles", "t1_channel1_0.dat"};
		for (String name : names) {
			Files.write(new File(outside, name).toPath(), name.getBytes());
		}
		// A different t1.trace already inside the folder forces the outside one to be renamed.
		Files.write(new File(folder, "t1.trace").toPath(), "inside".getBytes());
		String path = new File(folder, "P2.project").getPath();
		Project project = new Project("P2", "", "", path);
		try {
			project.getNetwork().addNode(3, "Tag", "CFW-11 220V 10A | V5.80");
		} catch (java.io.FileNotFoundException e) {
			// The node stays, with its drive in error.
		}
		Drive drive = project.getNetwork().nodes.findNode(3).drive;
		project.addEntry(drive, new File(folder, "t1.trace").getPath());
		project.addEntry(drive, new File(outside, "t1.trace").getPath());
		project.addEntry(drive, new File(outside, "tr1.trend").getPath());
		project.saveRelocated();

		// The outside t1.trace clashes with the entry already in the folder, so it and its
		// samples take the unique name t1_1.
		String[] moved = {"t1_1.trace", "t1_1_channel1.dat", "t1_1_channel2.dat", "t1_1.trace.styles",
				"tr1.trend", "tr1_channel1_0.dat", "tr1.trend.styles"};
		// The loop covers only moved's seven names, so names[7] is checked separately.
		for (int i = 0; i < moved.length; i++) {
			String from = names[i];
			assertEquals(from, new String(Files.readAllBytes(new File(folder, moved[i]).toPath())));
			assertFalse(from, new File(outside, from).exists());
		}
		assertEquals("inside", new String(Files.readAllBytes(new File(folder, "t1.trace").toPath())));
		// A trend's samples named like the trace's base are not the trace's.
		assertTrue(new File(outside, "t1_channel1_0.dat").exists());
		Project opened = new Project();
		opened.setFilePath(path);
		opened.load();
		// Entry 0 keeps its inside path, while entries 1 and 2 now point into the project folder.
		assertEquals(new File(folder, "t1_1.trace").getPath(), ((Object[]) opened.getEntries().get(1))[1]);
		assertEquals(new File(folder, "tr1.trend").getPath(), ((Object[]) opened.getEntries().get(2))[1]);
	}
}
