package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import business.Node;

/**
 * Drive menu jobs on parameter files with no drive attached: new file with the factory settings,
 * offline edit and save (an out-of-range value is refused), remove, and export to CSV.
 */
public class MainFrameParameterFilesTest {

    private File dir;
    private UserSteps steps;
    private Project project;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("parfiles").toFile();
        steps = new UserSteps(dir);
    }

    @After
    public void tearDown() throws Exception {
        if (steps != null) {
            steps.dispose();
        }
        UserSteps.delete(dir);
    }

    /** The value that the .par file holds for the parameter. */
    private static String valueIn(File par, int number) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("number=\"" + number
                + "\">\\s*<userSetting[^>]*>([^<]*)<").matcher(new String(Files.readAllBytes(par.toPath()), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void parameterFileJobs() throws Exception {
        project = steps.newProject("Line", "CFW500 220V 10A | V1.00");
        Node node = project.getNetwork().nodes.findNode(1);

        // New parameters file, twice: each holds the factory settings and is listed in the tree.
        File motor = steps.newParameterFile(node, "motor");
        File spare = steps.newParameterFile(node, "spare");
        assertTrue(motor.isFile());
        assertTrue(spare.isFile());
        assertEquals("60", valueIn(motor, 403));
        assertEquals("1720", valueIn(spare, 402));

        // Edit the first offline: an out-of-range value is refused and reverted, a valid one
        // is saved when the window closes.
        steps.select(motor);
        UserSteps.click(steps.item("editParametersFileMenuItem"));
        final JDialog editor = UserSteps.mustShow();
        final javax.swing.JTable table = UserSteps.find(editor, javax.swing.JTable.class, 0);
        assertNotNull(table);
        int row = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            if ("403".equals(table.getModel().getValueAt(i, gui.table.ParameterTableModel.columnNumber))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        edit(table, row, "500");
        JDialog warning = UserSteps.mustShowOver(editor);
        JOptionPane pane = UserSteps.find(warning, JOptionPane.class, 0);
        UserSteps.answer(warning, pane.getOptions()[1]);
        UserSteps.idle();
        assertEquals("60", table.getModel().getValueAt(row, gui.table.ParameterTableModel.columnUser));
        edit(table, row, "50");
        UserSteps.idle();
        assertEquals("50", table.getModel().getValueAt(row, gui.table.ParameterTableModel.columnUser));
        // The user clicks on the editor's close box (the window is active first).
        UserSteps.clickCloseBox(editor);
        UserSteps.answer(UserSteps.mustShowOver(editor), JOptionPane.YES_OPTION);
        // The file to save to is asked for again; named without its extension, it is still the
        // file that is overwritten.
        UserSteps.chooseOverwrite(UserSteps.mustShowOver(editor), new File(motor.getParentFile(), "motor"));
        for (int i = 0; i < 100 && !"50".equals(valueIn(motor, 403)); i++) {
            Thread.sleep(50);
        }
        assertEquals("50", valueIn(motor, 403));
        assertEquals("60", valueIn(spare, 403));

        // Remove the second file: asked, deleted and dropped from the project.
        steps.select(spare);
        UserSteps.click(steps.item("deleteMenuItem2"));
        UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION);
        assertEquals(resources.ResourceManager.getMessage("idFileRemoved"),
                UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.OK_OPTION));
        UserSteps.idle();
        assertFalse(spare.exists());
        assertFalse(UserSteps.listed(project, spare));
        assertTrue(UserSteps.listed(project, motor));

        // Export the first to CSV, named without its extension, in double quotes: one row per
        // parameter, with the edited value, each value quoted once.
        File csv = new File(dir, "motor.csv");
        steps.select(motor);
        UserSteps.click(steps.item("exportMenuItem"));
        UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION);
        javax.swing.JDialog chooser = UserSteps.mustShow();
        assertEquals(resources.ResourceManager.getMessage("idExportParametersFile"), chooser.getTitle());
        UserSteps.clickAndWait(UserSteps.button(chooser, resources.ResourceManager.getMessage("idExportAspaDupla")));
        UserSteps.choose(chooser, new File(dir, "motor"));
        assertEquals(resources.ResourceManager.getMessage("idExportedSucessfull"),
                UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.OK_OPTION));
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Motor rated frequency"); i++) {
            Thread.sleep(50);
            text = csv.exists() ? new String(Files.readAllBytes(csv.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.contains("\"403\",\"Hz\",\"Motor rated frequency\",\"0\",\"400\",\"60\",\"50\","));
        assertTrue(text, text.contains("\"402\",\"rpm\",\"Motor rated speed\",\"0\",\"65535\",\"1720\",\"1720\","));
    }

    /** Selects the row, types the text into its value cell and presses Enter. */
    private static void edit(final javax.swing.JTable table, final int row, final String text) throws Exception {
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                int viewRow = table.convertRowIndexToView(row);
                table.setRowSelectionInterval(viewRow, viewRow);
                table.editCellAt(viewRow, table.convertColumnIndexToView(gui.table.ParameterTableModel.columnUser));
                ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText(text);
            }
        });
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.getCellEditor().stopCellEditing();
            }
        });
    }
}
