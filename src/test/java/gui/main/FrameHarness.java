package gui.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.model.Project;
import app.project.UserSettingsFile;
import app.settings.SdSettings;
import business.Drive;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import main.Application;
import resources.ResourceManager;

/**
 * The main window started as main.MainFrameStarter starts it, with its settings and projects in a
 * temporary folder (the parameter databases stay those of the working folder), and the few steps
 * a user takes around it: open a project, click a widget, answer the dialog on screen.
 */
class FrameHarness {

    final String userDir = System.getProperty("user.dir");
    final File dir;
    MainFrame frame;

    FrameHarness() throws Exception {
        dir = Files.createTempDirectory("frame").toFile();
        loadSettings();
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());
    }

    /** Reads sd.settings of the temporary folder again, as a new start of the program does. */
    void loadSettings() throws Exception {
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        System.setProperty("user.dir", userDir);
    }

    MainFrame start() throws Exception {
        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        // The DPI warning of a screen that is not at 96 DPI is closed as the user would.
        for (int i = 0; i < 400 && !Application.ready; i++) {
            Window w = dialog(null);
            if (w != null) {
                close(w);
            }
            Thread.sleep(50);
        }
        frame = Application.getMainWindow();
        return frame;
    }

    /** A saved project holding one drive and a factory-settings .par file per name, opened. */
    Project openProject(String name, String identifier, String... parNames) throws Exception {
        File folder = new File(Application.getSettings().getProjectsPath(), name);
        folder.mkdirs();
        Project project = new Project(name, "", "tester", new File(folder, name + ".project").getPath());
        Drive drive = project.getNetwork().addNode(1, "Tag", identifier).drive;
        for (String par : parNames) {
            String path = new File(folder, par).getPath();
            UserSettingsFile file = new UserSettingsFile(path);
            file.setDrive(drive);
            file.setParameters(drive.getParameters());
            file.saveSettings();
            project.addEntry(drive, path);
        }
        project.save();
        final String path = project.getFilePath();
        edt(new Runnable() {
            @Override
            public void run() {
                frame.openProject(path);
            }
        });
        return ProjectManager.getCurrentProject();
    }

    /** Clicks the tree node of the file with this name, as the user does. */
    void select(final String fileName) throws Exception {
        final JTree tree = find(frame.controller, JTree.class, null);
        edt(new Runnable() {
            @Override
            public void run() {
                java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                    if (node.getUserObject() instanceof File && ((File) node.getUserObject()).getName().equals(fileName)) {
                        tree.setSelectionPath(new TreePath(node.getPath()));
                        return;
                    }
                }
                throw new AssertionError("no " + fileName + " in the tree");
            }
        });
    }

    static void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Clicks later, for a click that opens a modal dialog. */
    static void clickLater(final AbstractButton b) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                b.doClick();
            }
        });
    }

    /** The menu item whose text is the message of this id. */
    JMenuItem item(String id) {
        String text = ResourceManager.getMessage(id);
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                    return menu.getItem(i);
                }
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The dialog on screen other than this one, if any. */
    static JDialog dialog(Window but) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && w != but) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Waits up to 10 s for a dialog that holds a component of the type (any dialog for null). */
    static JDialog waitDialog(Class<?> holding) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (holding == null || find((Container) w, holding, null) != null)) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + holding);
    }

    /** Presses the button with this text in the dialog. */
    static void press(JDialog dialog, String text) {
        AbstractButton b = find(dialog, AbstractButton.class, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        clickLater(b);
    }

    /** The message of the option pane in the dialog, answered with the button of this text. */
    static String answer(JDialog dialog, String button) throws Exception {
        Object message = find(dialog, JOptionPane.class, null).getMessage();
        press(dialog, button);
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        return String.valueOf(message);
    }

    /** Picks the file in the file chooser of the dialog, as the approve button does. */
    static void choose(JDialog dialog, final File file) throws Exception {
        final JFileChooser chooser = find(dialog, JFileChooser.class, null);
        edt(new Runnable() {
            @Override
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    static void close(final Window w) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        });
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    /** The first component of the type (with this text, for a button) inside the container. */
    @SuppressWarnings("unchecked")
    static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
                return (T) child;
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    void stop() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isDisplayable()) {
                final Window window = w;
                edt(new Runnable() {
                    @Override
                    public void run() {
                        window.dispose();
                    }
                });
            }
        }
        delete(dir);
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
