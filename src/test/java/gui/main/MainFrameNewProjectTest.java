package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import app.settings.SdSettings;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import main.Application;

/**
 * The main window built as main.MainFrameStarter builds it; Project > New, clicked as a user
 * would, must leave a new project in the tree.
 */
public class MainFrameNewProjectTest {

    private String userDir;
    private File dir;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        userDir = System.getProperty("user.dir");
        dir = Files.createTempDirectory("mainframe").toFile();
        // The settings (USB by default, so no network is opened) and the projects folder live in
        // the temporary folder.
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        System.setProperty("user.dir", userDir);
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());

        // MainFrameStarter is package-private in main: it is run as Application.main runs it. On a
        // screen that is not at 96 DPI the frame shows a warning first, which the user closes.
        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        for (int i = 0; i < 400 && !Application.ready; i++) {
            closeShowingDialog();
            Thread.sleep(50);
        }
        frame = Application.getMainWindow();
        assertNotNull(frame);
    }

    /**
     * Closes the dialog on screen, if any, as its close box would; returns whether there was one.
     */
    private static boolean closeShowingDialog() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                final JDialog dialog = (JDialog) w;
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                    }
                });
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        if (frame != null) {
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    frame.dispose();
                }
            });
        }
        delete(dir);
    }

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
    public void newItemPutsNewProjectInTree() throws Exception {
        final Project before = ProjectManager.getCurrentProject();
        // Project > New is the first item of the first menu.
        final JMenuItem newItem = frame.getJMenuBar().getMenu(0).getItem(0);
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                newItem.doClick();
            }
        });
        // New opens the drive identification dialog; the user closes it without identifying.
        boolean closed = false;
        for (int i = 0; i < 200 && !closed; i++) {
            Thread.sleep(50);
            closed = closeShowingDialog();
        }
        assertTrue("the drive identification dialog opens", closed);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });

        Project created = ProjectManager.getCurrentProject();
        assertNotNull(created);
        assertNotSame(before, created);
        JTree tree = findTree(frame.controller);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // The old project was closed, so the tree holds the new one alone.
        assertEquals(1, root.getChildCount());
        assertSame(created, ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject());
        assertSame(created, frame.controller.getProject());
    }

    private static JTree findTree(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTree) {
                return (JTree) c;
            }
            if (c instanceof Container) {
                JTree t = findTree((Container) c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
