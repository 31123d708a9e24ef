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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.settings.SdSettings;
import business.Drive;
import business.Node;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import main.Application;
import resources.ResourceManager;
import standin.DriveStandIn;

/**
 * The main window against the drive stand-in over Ethernet: Project > New, then the drive
 * identification window's automatic scan and OK, as a user would; the found drive is selected in
 * the tree. Shared by the drive window tests.
 */
class StandInFrame {

    final DriveStandIn standIn;
    final MainFrame frame;
    final Drive drive;
    private final File dir;

    StandInFrame(String model, String voltage, String current, String firmware) throws Exception {
        standIn = new DriveStandIn(0, model, voltage, current, firmware);
        standIn.start();
        String userDir = System.getProperty("user.dir");
        dir = Files.createTempDirectory("standinframe").toFile();
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        System.setProperty("user.dir", userDir);
        Application.getSettings().setDeviceType(5);
        Application.getSettings().setEthernetIpAddress("127.0.0.1");
        Application.getSettings().setEthernetPort(standIn.getPort());
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());

        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        for (int i = 0; i < 400 && !Application.ready; i++) {
            JDialog d = showingDialog();
            if (d != null) {
                close(d);
            }
            Thread.sleep(50);
        }
        frame = Application.getMainWindow();

        // Project > New opens the identification window; its scan finds the drive, OK keeps it.
        final AbstractButton newItem = frame.getJMenuBar().getMenu(0).getItem(0);
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                newItem.doClick();
            }
        });
        JDialog identify = null;
        for (int i = 0; i < 200 && identify == null; i++) {
            Thread.sleep(50);
            identify = showingDialog();
        }
        click(button(identify, ResourceManager.getMessage("idScan")));
        for (int i = 0; i < 200 && ProjectManager.getCurrentProject().getNetwork().nodes.findNode(1) == null; i++) {
            Thread.sleep(50);
        }
        AbstractButton scan = button(identify, ResourceManager.getMessage("idScan"));
        for (int i = 0; i < 200 && !scan.isEnabled(); i++) {
            Thread.sleep(50);
        }
        click(button(identify, "OK"));
        for (int i = 0; i < 100 && identify.isShowing(); i++) {
            Thread.sleep(50);
        }
        drive = selectDrive();
    }

    private Drive selectDrive() throws Exception {
        final Drive[] selected = new Drive[1];
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JTree tree = (JTree) find(frame.controller, JTree.class, null);
                Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    if (n.getUserObject() instanceof Node) {
                        tree.setSelectionPath(new TreePath(n.getPath()));
                        selected[0] = ((Node) n.getUserObject()).drive;
                    }
                }
            }
        });
        return selected[0];
    }

    /** The Drive menu item with the text of this message id. */
    JMenuItem menuItem(String id) {
        String text = ResourceManager.getMessage(id);
        JMenu menu = frame.getJMenuBar().getMenu(2);
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Clicks the Drive menu item of this message id and gives the window it opens. */
    JDialog open(String id) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        click(menuItem(id));
        return newDialog(before);
    }

    /** Waits up to three seconds for a label with this text (as a part) under the container. */
    static boolean showsLabel(Container c, String part) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            for (String text : labels(c)) {
                if (text != null && text.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The dialog on screen, if any. */
    static JDialog showingDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Waits for a dialog other than those given to show. */
    static JDialog newDialog(List<Window> before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void close(final Window w) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    static void click(final AbstractButton b) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                b.doClick();
            }
        });
    }

    static AbstractButton button(Container c, String text) {
        return (AbstractButton) find(c, AbstractButton.class, text);
    }

    /** The first component of the class (with this text, if one is given) under the container. */
    static Component find(Container c, Class<?> type, String text) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x) && (text == null || text.equals(text(x)))) {
                return x;
            }
            if (x instanceof Container) {
                Component found = find((Container) x, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every label under the container. */
    static List<String> labels(Container c) {
        List<String> texts = new ArrayList<String>();
        for (Component x : c.getComponents()) {
            if (x instanceof JLabel) {
                texts.add(((JLabel) x).getText());
            } else if (x instanceof Container) {
                texts.addAll(labels((Container) x));
            }
        }
        return texts;
    }

    /** The text fields under the container, in order. */
    static List<JTextField> fields(Container c) {
        List<JTextField> fields = new ArrayList<JTextField>();
        for (Component x : c.getComponents()) {
            if (x instanceof JTextField) {
                fields.add((JTextField) x);
            } else if (x instanceof Container) {
                fields.addAll(fields((Container) x));
            }
        }
        return fields;
    }

    private static String text(Component x) {
        return x instanceof AbstractButton ? ((AbstractButton) x).getText() : x instanceof JLabel ? ((JLabel) x).getText() : null;
    }

    void close() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isDisplayable()) {
                final Window window = w;
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        window.dispose();
                    }
                });
            }
        }
        // Closing saves the window bounds to the settings on the event thread; let that finish.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        standIn.close();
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
}
