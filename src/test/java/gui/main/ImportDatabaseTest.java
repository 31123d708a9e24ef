/*
 * Builds two zip packages in the harness's temporary folder and feeds each one to the Import
 * Database menu item through the file chooser, answering the message that follows. It then checks
 * the parameter database folder directly. setUp starts a fresh frame for each test, and tearDown
 * stops it and deletes whatever the import may have left.
 */
package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.project.ParameterDatabase;
import resources.ResourceManager;

/**
 * Tools > Import Database run as a user would: a package of two .db files lands in database/, one
 * that also holds a text file is refused and leaves nothing behind.
 */
public class ImportDatabaseTest {

    private FrameHarness h;
    /**
     * This is the database folder of the working folder, not the temporary one, so imported files
     * outlive the harness unless tearDown removes them.
     */
    private final File db = new File(ParameterDatabase.getDatabaseDir());
    private final String[] names = {"ZZTEST_V100_en-US.db", "ZZTEST_V200_en-US.db", "ZZBAD_V100_en-US.db"};

    @Before
    public void setUp() throws Exception {
        h = new FrameHarness();
        h.start();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
        // All three names are deleted, even those a failing test never wrote, so the next run
        // starts without them.
        for (String name : names) {
            new File(db, name).delete();
        }
    }

    @Test
    public void dbFilesAreImportedAndOtherFilesRefused() throws Exception {
        File good = zip("update.dbgz", names[0], names[1]);
        File bad = zip("bad.dbgz", names[2], "readme.txt");
        String ok = ResourceManager.getMessage("idOk");

        UserSteps.click(h.item("idImportDatabase"));
        UserSteps.choose(UserSteps.waitDialog(JFileChooser.class), good);
        String message = UserSteps.answer(UserSteps.waitDialog(javax.swing.JOptionPane.class), ok);
        // The good package has two .db entries, so the message must end with the count 2 and the
        // added text.
        assertTrue(message, message.endsWith("2 " + ResourceManager.getMessage("idDatabaseAdded")));
        assertTrue(new File(db, names[0]).isFile());
        assertTrue(new File(db, names[1]).isFile());

        UserSteps.click(h.item("idImportDatabase"));
        UserSteps.choose(UserSteps.waitDialog(JFileChooser.class), bad);
        message = UserSteps.answer(UserSteps.waitDialog(javax.swing.JOptionPane.class), ok);
        assertEquals(ResourceManager.getMessage("idInvalidDatabaseFile"), message);
        // The .db entry beside the text file is not written either, so the refused package leaves
        // nothing.
        assertFalse(new File(db, names[2]).exists());
        // The pause lets any further dialog appear; null then means none is left open.
        Thread.sleep(300);
        assertEquals(null, UserSteps.shownDialog(null));
    }

    private File zip(String name, String... entries) throws Exception {
        File file = new File(h.dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Each entry's bytes are its own name, so no entry is empty.
                out.write(entry.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }
}
