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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.settings.SdSettings;
import communications.usb.USBComm;
import gui.filechooser.ProjectManager;
import main.Application;
import resources.ResourceManager;

/**
 * The main window started as main.MainFrameStarter starts it, in a temporary working folder, and
 * the steps a user takes in its modal dialogs (each dialog is answered from this thread while the
 * event thread waits in it). The static steps are shared by FrameHarness and StandInFrame too.
 */
class UserSteps {

    final File dir;
    final MainFrame frame;

    UserSteps(File dir) throws Exception {
        this.dir = dir;
        prepare(dir);
        ProjectManager.tempDirectory = ProjectManager.defaultDirectory + File.separator + ".tmp";
        frame = start();
        assertNotNull(frame);
    }

    /** Reads sd.settings of the folder, as a start of the program in it does. */
    static void loadSettings(File dir) throws Exception {
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        Field settings = Application.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, new SdSettings());
        ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
        System.setProperty("user.dir", userDir);
    }

    /** The settings of the folder and the (stand-in) USB link made from them. */
    static void prepare(File dir) throws Exception {
        loadSettings(dir);
        Application.usbComm = new USBComm(Application.getSettings().getTimeout());
    }

    /** Starts the main window as main.MainFrameStarter does; dialogs shown meanwhile (the DPI warning) are closed. */
    static MainFrame start() throws Exception {
        Constructor<?> starter = Class.forName("main.MainFrameStarter").getDeclaredConstructor();
        starter.setAccessible(true);
        Application.ready = false;
        EventQueue.invokeLater((Runnable) starter.newInstance());
        for (int i = 0; i < 400 && !Application.ready; i++) {
            JDialog d = shownDialog(null);
            if (d != null) {
                close(d);
            }
            Thread.sleep(50);
        }
        return Application.getMainWindow();
    }

    static void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Clicks the button or menu item later on the event thread, as the user's click would (for a click that opens a modal dialog). */
    static void click(final AbstractButton button) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the button on the event thread and waits until the click is handled. */
    static void clickAndWait(final AbstractButton button) throws Exception {
        edt(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Waits until the event thread has handled what is queued (and no modal dialog holds it). */
    static void idle() throws Exception {
        edt(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The dialog on screen that is none of the given windows and holds a component of the type
     * (any dialog for null): the newest or the oldest one; null if none.
     */
    static JDialog showing(Collection<? extends Window> except, Class<?> holding, boolean newest) {
        JDialog found = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && !except.contains(w)
                    && (holding == null || find((Container) w, holding, 0) != null)) {
                found = (JDialog) w;
                if (!newest) {
                    break;
                }
            }
        }
        return found;
    }

    /** As showing, waiting up to the given milliseconds; null if none shows. */
    static JDialog await(int millis, Collection<? extends Window> except, Class<?> holding, boolean newest)
            throws InterruptedException {
        for (int t = 0; t <= millis; t += 50) {
            JDialog found = showing(except, holding, newest);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The modal dialog on screen, waiting up to the given milliseconds; null if none shows. */
    static JDialog dialog(int millis) throws Exception {
        return dialog(millis, null);
    }

    /** The newest dialog on screen other than the given window. */
    static JDialog dialog(int millis, Window other) throws Exception {
        return await(millis, Collections.singletonList(other), null, true);
    }

    /** The dialog on screen other than this one, if any. */
    static JDialog shownDialog(Window but) {
        return showing(Collections.singletonList(but), null, false);
    }

    static JDialog mustShow() throws Exception {
        return mustShowOver(null);
    }

    /** Waits for a message or question dialog. */
    static JDialog mustShowPane() throws Exception {
        JDialog d = await(10000, Collections.<Window>emptyList(), JOptionPane.class, false);
        if (d == null) {
            throw new AssertionError("a message opens");
        }
        return d;
    }

    /** Waits for the message or question that starts with the text of this id and answers it (JOptionPane.OK_OPTION, ...). */
    static void expect(String id, Object value) throws Exception {
        if (!answered(id, value, 10000)) {
            throw new AssertionError("no message " + ResourceManager.getMessage(id));
        }
    }

    /** As expect, waiting up to the given milliseconds; false if the message does not show. */
    static boolean answered(String id, Object value, int millis) throws Exception {
        String text = ResourceManager.getMessage(id);
        for (int t = 0; t <= millis; t += 50) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() && w instanceof JDialog ? find((JDialog) w, JOptionPane.class, 0) : null;
                if (pane != null && String.valueOf(pane.getMessage()).startsWith(text)) {
                    answer((JDialog) w, value);
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits for a dialog that opens over the given (modeless) window. */
    static JDialog mustShowOver(Window other) throws Exception {
        JDialog d = dialog(10000, other);
        assertNotNull("a dialog opens", d);
        return d;
    }

    /** Waits up to 10 s for a dialog that holds a component of the type (any dialog for null). */
    static JDialog waitDialog(Class<?> holding) throws Exception {
        JDialog d = await(10000, Collections.<Window>emptyList(), holding, false);
        if (d == null) {
            throw new AssertionError("no dialog with " + holding);
        }
        return d;
    }

    /** Waits for a dialog other than those given to show; null if none does. */
    static JDialog newDialog(List<Window> before) throws InterruptedException {
        return await(5000, before, null, false);
    }

    /** Closes the window as its close box does and waits until it is gone. */
    static void close(final Window w) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        });
        waitGone(w);
        idle();
    }

    /**
     * Clicks the close box of the window once it is active, as the user does; the questions it
     * asks are answered by the caller.
     */
    static void clickCloseBox(final Window w) throws Exception {
        edt(new Runnable() {
            @Override
            public void run() {
                w.toFront();
                w.requestFocus();
            }
        });
        for (int i = 0; i < 40 && !w.isActive(); i++) {
            Thread.sleep(50);
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    static void waitGone(Window w) throws Exception {
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    /** Every component of the type under the container, in depth-first order. */
    @SuppressWarnings("unchecked")
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The component of the type at this index under the container; null if there are fewer. */
    static <T> T find(Container c, Class<T> type, int index) {
        List<T> found = all(c, type);
        return index < found.size() ? found.get(index) : null;
    }

    /** The first component of the type (with this text, if one is given, as button or label) under the container. */
    static <T> T find(Container c, Class<T> type, String text) {
        for (T x : all(c, type)) {
            if (text == null || text.equals(text((Component) x))) {
                return x;
            }
        }
        return null;
    }

    private static String text(Component x) {
        return x instanceof AbstractButton ? ((AbstractButton) x).getText() : x instanceof JLabel ? ((JLabel) x).getText() : null;
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, text);
    }

    /** The texts of every label under the container. */
    static List<String> labels(Container c) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : all(c, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    /** The text fields under the container, in order. */
    static List<JTextField> fields(Container c) {
        return all(c, JTextField.class);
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

    /** Presses the button with this text in the dialog (later, as it may open a modal dialog). */
    static void press(JDialog dialog, String text) {
        AbstractButton b = button(dialog, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        click(b);
    }

    static void type(final JTextComponent field, final String text) throws Exception {
        edt(new Runnable() {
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

    /** The message of the option pane in the dialog, answered with the button of this text. */
    static String answer(JDialog d, String button) throws Exception {
        Object message = find(d, JOptionPane.class, 0).getMessage();
        press(d, button);
        waitGone(d);
        return String.valueOf(message);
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

    /** Picks the file in the file chooser under the container, as its approve button does. */
    static void approve(Container d, final File file) throws Exception {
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

    /** The item of the menu whose text is the message of this id; null if none. */
    static JMenuItem itemIn(JMenu menu, String id) {
        String text = ResourceManager.getMessage(id);
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The nodes of the frame's project tree, in depth-first (post-)order; to be called on the event thread. */
    static List<DefaultMutableTreeNode> treeNodes(JTree tree) {
        List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            nodes.add((DefaultMutableTreeNode) e.nextElement());
        }
        return nodes;
    }

    /** Clicks the tree node of the file with this name in the frame's project tree, as the user does. */
    static void selectFile(final MainFrame frame, final String fileName) throws Exception {
        final JTree tree = find(frame.controller, JTree.class, 0);
        edt(new Runnable() {
            @Override
            public void run() {
                for (DefaultMutableTreeNode node : treeNodes(tree)) {
                    if (node.getUserObject() instanceof File && ((File) node.getUserObject()).getName().equals(fileName)) {
                        tree.setSelectionPath(new TreePath(node.getPath()));
                        return;
                    }
                }
                throw new AssertionError("no " + fileName + " in the tree");
            }
        });
    }

    /** Selects the (last) drive in the frame's project tree, as a click on it does; gives its drive. */
    static business.Drive selectDrive(final MainFrame frame) throws Exception {
        final business.Drive[] selected = new business.Drive[1];
        edt(new Runnable() {
            @Override
            public void run() {
                JTree tree = find(frame.controller, JTree.class, 0);
                for (DefaultMutableTreeNode n : treeNodes(tree)) {
                    if (n.getUserObject() instanceof business.Node) {
                        tree.setSelectionPath(new TreePath(n.getPath()));
                        selected[0] = ((business.Node) n.getUserObject()).drive;
                    }
                }
            }
        });
        return selected[0];
    }

    /** The frame's menu item held in the named field. */
    JMenuItem item(String name) throws Exception {
        return (JMenuItem) field(frame, name);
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
        final JTree tree = find(frame.controller, JTree.class, 0);
        final boolean[] found = {false};
        edt(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
                for (int i = 0; i < tree.getRowCount(); i++) {
                    Object o = ((DefaultMutableTreeNode) tree.getPathForRow(i)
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

    /** Disposes every window still displayable. */
    static void dispose() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isDisplayable()) {
                final Window win = w;
                edt(new Runnable() {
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
