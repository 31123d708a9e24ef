package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import app.project.UserSettingsFile;
import gui.conversion.ConvertProjectPanel;
import gui.conversion.PrintTabsPanel;
import gui.filechooser.ProjectManager;
import main.Application;
import resources.ResourceManager;

/**
 * Tools > Convert Project run as a user would on a project whose V5.80 drive has two .par files,
 * beside a second drive: the same drive as target is refused; V5.90 gives a new project holding the
 * converted drive alone, with converted files, full and
 * simplified logs and review files; the logs are viewed and removed from the Tools menu, and a file
 * still under review is not written to a drive.
 */
public class ConvertProjectTest {

    private FrameHarness h;

    @Before
    public void setUp() throws Exception {
        h = new FrameHarness();
        h.start();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
    }

    @Test
    public void conversionWritesFilesLogsAndReviewFiles() throws Exception {
        h.openProject("P1", "CFW-11 220V 10A | V5.80", "a.par", "b.par", "CFW500 220V 10A | V1.00", "c.par");
        UserSteps.click(h.item("idConvertProject"));
        JDialog dialog = UserSteps.waitDialog(ConvertProjectPanel.class);
        ConvertProjectPanel panel = UserSteps.find(dialog, ConvertProjectPanel.class, null);
        List<JComboBox<?>> boxes = new ArrayList<>();
        combos(panel, boxes);
        AbstractButton convert = UserSteps.find(panel, AbstractButton.class, ResourceManager.getMessage("idConvertProject"));

        // The drive itself as target is refused.
        pick(boxes.get(0), "V5.80");
        pick(boxes.get(1), "220V 10A");
        UserSteps.click(convert);
        String message = UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idOk"));
        assertTrue(message.contains(ResourceManager.getMessage("idOriginalDriveAndTargetDriveAreTheSame")));

        pick(boxes.get(0), "V5.90");
        pick(boxes.get(1), "220V 10A");
        UserSteps.click(convert);
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        // "View the conversion log?" No; then the dialog is closed and the new project opened.
        UserSteps.answer(waitQuestion(dialog), ResourceManager.getMessage("idNo"));
        UserSteps.close(dialog);
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        Thread.sleep(300);

        Project converted = ProjectManager.getCurrentProject();
        File folder = new File(h.dir, "Projects/P1_converted_001");
        assertEquals(new File(folder, "P1_converted_001.project").getPath(), converted.getFilePath());
        assertEquals("CFW-11 220V 10A | V5.90", converted.getNetwork().currentNode.drive.buildIdentifier());
        assertEquals("the converted drive alone", 1, converted.getNetwork().nodes.size());
        for (String name : new String[] {"a", "b"}) {
            UserSettingsFile par = new UserSettingsFile(new File(folder, name + ".par").getPath());
            par.loadSettings();
            assertEquals("CFW-11 220V 10A | V5.90", par.getDriveDescription());
            assertFalse(writable(new File(folder, name + ".log")));
            assertFalse(writable(new File(folder, name + "_summary.log")));
            assertTrue(new File(folder, name + ".cps").isFile());
        }
        File summary = new File(folder, "a_summary.log");
        File full = new File(folder, "a.log");

        // a.par is selected in the tree: its logs are viewed, then removed.
        h.select("a.par");
        UserSteps.click(h.item("idSimplifiedConversionLog"));
        UserSteps.close(UserSteps.waitDialog(PrintTabsPanel.class));
        UserSteps.click(h.item("idFullConversionLog"));
        UserSteps.close(UserSteps.waitDialog(PrintTabsPanel.class));
        UserSteps.click(h.item("idRemoveSimplifiedConversionLog"));
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        UserSteps.click(h.item("idRemoveFullConversionLog"));
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        Thread.sleep(300);
        assertFalse(summary.exists());
        assertTrue(new File(summary.getPath() + ".deleted").isFile());
        assertFalse(full.exists());
        assertTrue(new File(full.getPath() + ".deleted").isFile());

        // No drive is attached: the user turned the identification check off.
        Application.getSettings().setSkipDriveIdCheck(true);
        UserSteps.click(h.item("idWriteParametersToDrive"));
        message = UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idOk"));
        assertTrue(message.contains(ResourceManager.getMessage("idTheParametersWereGeneratedByProjectConversion")));
    }

    @Test
    public void conversionThatCannotWriteItsLogIsShownAsFailed() throws Exception {
        // The summary log adds "_summary.log" to a file name already near the 255-byte limit.
        h.openProject("P2", "CFW-11 220V 10A | V5.80", new String(new char[246]).replace('\0', 'a') + ".par");
        UserSteps.click(h.item("idConvertProject"));
        JDialog dialog = UserSteps.waitDialog(ConvertProjectPanel.class);
        ConvertProjectPanel panel = UserSteps.find(dialog, ConvertProjectPanel.class, null);
        List<JComboBox<?>> boxes = new ArrayList<>();
        combos(panel, boxes);
        pick(boxes.get(0), "V5.90");
        pick(boxes.get(1), "220V 10A");
        UserSteps.click(UserSteps.find(panel, AbstractButton.class, ResourceManager.getMessage("idConvertProject")));
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        UserSteps.answer(waitQuestion(dialog), ResourceManager.getMessage("idNo"));
        assertTrue(UserSteps.showsLabel(panel, ResourceManager.getMessage("idFatalError")));
    }

    /** Whether the owner may write the file (canWrite is always true for root). */
    private static boolean writable(File file) throws Exception {
        return java.nio.file.Files.getPosixFilePermissions(file.toPath()).contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE);
    }

    private static JDialog waitQuestion(JDialog but) throws Exception {
        for (int i = 0; i < 200; i++) {
            JDialog d = UserSteps.shownDialog(but);
            if (d != null) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no question");
    }

    /** Chooses the entry as the user does, once the lists have been loaded. */
    private static void pick(final JComboBox<?> box, final String item) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int k = 0; k < box.getItemCount(); k++) {
                if (item.equals(box.getItemAt(k))) {
                    final int index = k;
                    UserSteps.edt(new Runnable() {
                        @Override
                        public void run() {
                            box.setSelectedIndex(index);
                        }
                    });
                    Thread.sleep(300);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + item);
    }

    private static void combos(java.awt.Container c, List<JComboBox<?>> out) {
        for (java.awt.Component x : c.getComponents()) {
            if (x instanceof JComboBox) {
                out.add((JComboBox<?>) x);
            }
            if (x instanceof java.awt.Container) {
                combos((java.awt.Container) x, out);
            }
        }
    }
}
