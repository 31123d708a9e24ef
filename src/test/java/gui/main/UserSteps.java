package gui.main;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import app.settings.SdSettings;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import main.Application;

/**
 * The main window started as main.MainFrameStarter starts it, in a temporary working folder, and
 * the steps a user takes in its modal dialogs (each dialog is answered from this thread while the
 * event thread waits in it).
 */
class UserSteps {

    final File dir;
    final MainFrame frame;

    UserSteps(File dir) throws Exception {
        this.dir = dir;
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        ProjectManager.tempDirectory = ProjectManager.defaultDirectory + File.separator + ".tmp";
        System.setProperty("user.dir", userDir);
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());

        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        for (int i = 0; i < 400 && !Application.ready; i++) {
            JDialog d = dialog(0);
            if (d != null) {
                close(d);
            }
            Thread.sleep(50);
        }
        frame = Application.getMainWindow();
        assertNotNull(frame);
    }

    /** Clicks the button or menu item later on the event thread, as the user's click would. */
    static void click(final AbstractButton button) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Waits until the event thread has handled what is queued (and no modal dialog holds it). */
    static void idle() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** The modal dialog on screen, waiting up to the given milliseconds; null if none shows. */
    static JDialog dialog(int millis) throws Exception {
        return dialog(millis, null);
    }

    /** The newest dialog on screen other than the given window. */
    static JDialog dialog(int millis, Window other) throws Exception {
        for (int t = 0; t <= millis; t += 50) {
            JDialog found = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w != other) {
                    found = (JDialog) w;
                }
            }
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static JDialog mustShow() throws Exception {
        return mustShowOver(null);
    }

    /** Waits for a message or question dialog. */
    static JDialog mustShowPane() throws Exception {
        for (int t = 0; t <= 5000; t += 50) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class, 0) != null) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("a message opens");
    }

    /** Waits for a dialog that opens over the given (modeless) window. */
    static JDialog mustShowOver(Window other) throws Exception {
        JDialog d = dialog(5000, other);
        assertNotNull("a dialog opens", d);
        return d;
    }

    static void close(final Window w) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        });
        waitGone(w);
    }

    static void waitGone(Window w) throws Exception {
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T find(Container c, Class<T> type, int index) {
        int[] left = {index};
        return (T) find(c, type, left);
    }

    private static Component find(Container c, Class<?> type, int[] left) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && left[0]-- == 0) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button whose text is the given one. */
    static void press(JDialog d, String text) throws Exception {
        for (int i = 0;; i++) {
            AbstractButton b = find(d, AbstractButton.class, i);
            assertNotNull("button " + text, b);
            if (text.equals(b.getText())) {
                click(b);
                waitGone(d);
                return;
            }
        }
    }

    static void type(final JTextComponent field, final String text) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Answers the option pane of the dialog with the given option (JOptionPane.YES_OPTION, ...). */
    static String answer(JDialog d, final Object value) throws Exception {
        final JOptionPane pane = find(d, JOptionPane.class, 0);
        assertNotNull("an option pane", pane);
        String message = String.valueOf(pane.getMessage());
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                pane.setValue(value);
            }
        });
        waitGone(d);
        return message;
    }

    /** Picks the file in the file chooser of the dialog and approves it. */
    static void choose(JDialog d, final File file) throws Exception {
        approve(d, file);
        waitGone(d);
    }

    /** Picks an existing file in the chooser of the dialog and confirms that it is overwritten. */
    static void chooseOverwrite(JDialog d, final File file) throws Exception {
        approve(d, file);
        answer(mustShowPane(), JOptionPane.YES_OPTION);
        waitGone(d);
    }

    private static void approve(JDialog d, final File file) throws Exception {
        final JFileChooser chooser = find(d, JFileChooser.class, 0);
        assertNotNull("a file chooser", chooser);
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    /** The frame's menu item held in the named field. */
    javax.swing.JMenuItem item(String name) throws Exception {
        return (javax.swing.JMenuItem) field(frame, name);
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Presses the OK button of the DialogPanel shown in the dialog; false if OK is disabled. */
    static boolean ok(JDialog d) throws Exception {
        gui.dialog.DialogPanel panel = find(d, gui.dialog.DialogPanel.class, 0);
        assertNotNull("a dialog panel", panel);
        for (int i = 0;; i++) {
            AbstractButton b = find(d, AbstractButton.class, i);
            assertNotNull("OK button", b);
            if (b.getAction() == panel.okAction) {
                idle();
                if (!b.isEnabled()) {
                    return false;
                }
                click(b);
                waitGone(d);
                return true;
            }
        }
    }

    /**
     * Project > New with one drive added offline in the identification dialog, then Project > Save
     * under the given name.
     */
    app.model.Project newProject(String name, String identifier) throws Exception {
        click(item("newMenuItem"));
        JDialog d = mustShow();
        ProjectManager.getCurrentProject().getNetwork().addNode(1, "Tag", identifier);
        ok(d);
        click(item("projectPropertiesItem"));
        d = mustShow();
        type((JTextComponent) field(find(d, gui.project.ProjectPanel.class, 0), "nameField"), name);
        ok(d);
        idle();
        return ProjectManager.getCurrentProject();
    }

    /** Drive > New Parameters File for the drive of the node, saved in the project's folder. */
    File newParameterFile(business.Node node, String name) throws Exception {
        app.model.Project project = ProjectManager.getCurrentProject();
        select(node);
        click(item("newParametersFileMenuItem"));
        File folder = new File(project.getFilePath()).getParentFile();
        choose(mustShow(), new File(folder, name));
        File par = new File(folder, name + ".par");
        for (int i = 0; i < 100 && !listed(project, par); i++) {
            Thread.sleep(50);
        }
        idle();
        return par;
    }

    static boolean listed(app.model.Project project, File file) {
        for (Object entry : project.getEntries()) {
            if (file.getPath().equals(((Object[]) entry)[1])) {
                return true;
            }
        }
        return false;
    }

    /** Selects the tree row that shows the given node or file, as a click on it does. */
    void select(final Object userObject) throws Exception {
        final javax.swing.JTree tree = find(frame.controller, javax.swing.JTree.class, 0);
        final boolean[] found = {false};
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
                for (int i = 0; i < tree.getRowCount(); i++) {
                    Object o = ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(i)
                            .getLastPathComponent()).getUserObject();
                    if (userObject.equals(o)) {
                        tree.setSelectionRow(i);
                        found[0] = true;
                        return;
                    }
                }
            }
        });
        org.junit.Assert.assertTrue("in the tree: " + userObject, found[0]);
    }

    void dispose() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isDisplayable()) {
                final Window win = w;
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        win.dispose();
                    }
                });
            }
        }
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
