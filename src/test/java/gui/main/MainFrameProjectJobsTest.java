package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import gui.filechooser.ProjectManager;
import gui.project.ProjectPanel;

/**
 * Project menu jobs with no drive attached, each from its menu item or the tree's menu, answered
 * as the user answers the dialogs: save, information, close, open, save as, rename, export,
 * import (a zip with an entry outside the folder is refused) and remove.
 */
public class MainFrameProjectJobsTest {

    private String userHome;
    private File dir;
    private UserSteps steps;

    @Before
    public void setUp() throws Exception {
        userHome = System.getProperty("user.home");
        dir = Files.createTempDirectory("projectjobs").toFile();
        steps = new UserSteps(dir);
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("user.home", userHome);
        if (steps != null) {
            steps.dispose();
        }
        UserSteps.delete(dir);
    }

    private static void typeIn(JDialog d, String field, String text) throws Exception {
        ProjectPanel panel = UserSteps.find(d, ProjectPanel.class, 0);
        UserSteps.type((javax.swing.text.JTextComponent) UserSteps.field(panel, field), text);
    }

    @Test
    public void projectMenuJobs() throws Exception {
        File projects = new File(ProjectManager.defaultDirectory);
        // New: in the drive identification that follows, a drive is added offline (as the
        // manual identification adds it) and the dialog is confirmed.
        UserSteps.click(steps.item("newMenuItem"));
        JDialog d = UserSteps.mustShow();
        Project project = ProjectManager.getCurrentProject();
        project.getNetwork().addNode(1, "Pump", "CFW500 220V 10A | V1.00");
        assertTrue(UserSteps.ok(d));
        UserSteps.idle();
        assertTrue(project.isModified());

        // Save: a new project asks for its name; a folder that holds other files is refused.
        File busy = new File(projects, "Busy");
        busy.mkdirs();
        new File(busy, "other.txt").createNewFile();
        UserSteps.click(steps.item("projectPropertiesItem"));
        d = UserSteps.mustShow();
        typeIn(d, "nameField", "Busy");
        assertFalse("a folder with other files is refused", UserSteps.ok(d));
        typeIn(d, "nameField", "Station");
        assertTrue(UserSteps.ok(d));
        UserSteps.idle();
        File saved = new File(projects, "Station" + File.separator + "Station.project");
        assertTrue(saved.isFile());

        // Project information: the description is kept on the next save.
        UserSteps.click(steps.item("importMenuItem"));
        d = UserSteps.mustShow();
        typeIn(d, "descriptionArea", "Pump station");
        assertTrue(UserSteps.ok(d));
        UserSteps.idle();
        assertTrue(project.isModified());
        UserSteps.click(steps.item("projectPropertiesItem"));
        UserSteps.idle();

        // Close, then Open the folder again: the drives keep their tags.
        UserSteps.click(steps.item("closeProjectItem"));
        UserSteps.idle();
        assertNull(ProjectManager.getCurrentProject());
        UserSteps.click(steps.item("openMenuItem"));
        UserSteps.choose(UserSteps.mustShow(), saved.getParentFile());
        UserSteps.idle();
        project = ProjectManager.getCurrentProject();
        assertEquals("Station", project.getName2());
        assertEquals("Pump station", project.getLocation());
        assertEquals("Pump", project.getNetwork().nodes.findNode(1).tag);

        // Save As: a copy under a new name; the first stays.
        UserSteps.click(steps.item("saveAsMenuItem"));
        d = UserSteps.mustShow();
        typeIn(d, "nameField", "Copy");
        assertTrue(UserSteps.ok(d));
        UserSteps.idle();
        assertTrue(new File(projects, "Copy" + File.separator + "Copy.project").isFile());
        assertTrue(saved.isFile());
        assertEquals("Copy", ProjectManager.getCurrentProject().getName2());

        // Rename from the tree's menu (right click on the project row).
        final javax.swing.JTree tree = UserSteps.find(steps.frame.controller, javax.swing.JTree.class, 0);
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                tree.setSelectionRow(0);
                java.awt.Rectangle row = tree.getRowBounds(0);
                tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            }
        });
        javax.swing.JMenuItem rename = null;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            javax.swing.JPopupMenu popup = w.isShowing() ? UserSteps.find(w, javax.swing.JPopupMenu.class, 0) : null;
            if (popup != null) {
                rename = (javax.swing.JMenuItem) popup.getComponent(0);
            }
        }
        assertNotNull("the tree menu opens", rename);
        UserSteps.click(rename);
        d = UserSteps.mustShowPane();
        JOptionPane input = UserSteps.find(d, JOptionPane.class, 0);
        input.setInputValue("Plant");
        UserSteps.answer(d, JOptionPane.OK_OPTION);
        UserSteps.idle();
        File renamed = new File(projects, "Plant" + File.separator + "Plant.project");
        assertTrue(renamed.isFile());
        assertFalse(new File(projects, "Copy").exists());
        assertEquals(renamed.getPath(), ProjectManager.getCurrentProject().getFilePath());
        assertEquals("Pump station", ProjectManager.getCurrentProject().getLocation());

        // Export to a zip.
        File zip = new File(dir, "plant.sdg2z");
        UserSteps.click(steps.item("exportProjectMenuItem"));
        UserSteps.choose(UserSteps.mustShow(), zip);
        assertEquals(resources.ResourceManager.getMessage("idExportedSucessfull"),
                UserSteps.answer(UserSteps.mustShow(), JOptionPane.OK_OPTION));
        ZipFile zf = new ZipFile(zip);
        assertNotNull(zf.getEntry("Plant/Plant.project"));
        zf.close();
        // Again, named without the extension: the zip that has the name is only replaced when
        // the user says so.
        UserSteps.click(steps.item("exportProjectMenuItem"));
        d = UserSteps.mustShow();
        UserSteps.approve(d, new File(dir, "plant"));
        assertEquals(resources.ResourceManager.getMessage("idConfirmOverwiteProject"),
                UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION));
        UserSteps.waitGone(d);
        assertEquals(resources.ResourceManager.getMessage("idExportedSucessfull"),
                UserSteps.answer(UserSteps.mustShow(), JOptionPane.OK_OPTION));

        // Remove: to the trash of the user's home.
        File home = new File(dir, "home");
        File trash = new File(home, ".Trash");
        trash.mkdirs();
        System.setProperty("user.home", home.getPath());
        UserSteps.click(steps.item("deleteMenuItem"));
        assertTrue(UserSteps.ok(UserSteps.mustShow()));
        UserSteps.idle();
        assertFalse(renamed.getParentFile().exists());
        assertTrue(new File(trash, "Plant" + File.separator + "Plant.project").isFile());
        assertNull(ProjectManager.getCurrentProject());

        // Import: a zip with an entry outside the folder is refused and writes nothing there.
        File bad = new File(dir, "bad.sdg2z");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad));
        out.putNextEntry(new ZipEntry("Evil/Evil.project"));
        out.write(Files.readAllBytes(saved.toPath()));
        out.putNextEntry(new ZipEntry("../../evil.txt"));
        out.write('x');
        out.close();
        UserSteps.click(steps.item("importProjectMenuItem"));
        UserSteps.choose(UserSteps.mustShow(), bad);
        String message = UserSteps.answer(UserSteps.mustShow(), JOptionPane.OK_OPTION);
        assertEquals(resources.ResourceManager.getMessage("idErrorImportingProject"), message);
        assertFalse(new File(projects.getParentFile(), "evil.txt").exists());
        assertFalse(new File(projects, "Evil").exists());

        // and the exported zip, here with its folder as an entry of its own as most zip tools
        // write it, comes back as the open project.
        File withFolder = new File(dir, "folder.sdg2z");
        zf = new ZipFile(zip);
        out = new ZipOutputStream(new FileOutputStream(withFolder));
        out.putNextEntry(new ZipEntry("Plant/"));
        for (ZipEntry entry : java.util.Collections.list(zf.entries())) {
            out.putNextEntry(new ZipEntry(entry.getName()));
            java.io.InputStream in = zf.getInputStream(entry);
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
        }
        out.close();
        zf.close();
        UserSteps.click(steps.item("importProjectMenuItem"));
        UserSteps.choose(UserSteps.mustShow(), withFolder);
        UserSteps.answer(UserSteps.mustShow(), JOptionPane.OK_OPTION);
        UserSteps.idle();
        project = ProjectManager.getCurrentProject();
        assertEquals(renamed.getPath(), project.getFilePath());
        assertEquals("Pump station", project.getLocation());
        assertEquals("Pump", project.getNetwork().nodes.findNode(1).tag);
    }
}
