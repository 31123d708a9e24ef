/*
 * Builds a project offline with two drives and one parameters file for each, then opens the second
 * drive's file and checks that its editor lists the second drive's parameters. It edits P312,
 * saves on close by overwriting the file, and polls the file until the new value appears.
 */
package gui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import app.model.Project;
import gui.table.ParameterTableModel;

/**
 * A project with two drives: the window of a parameters file of the second drive, opened once the
 * first drive was selected, shows and saves the second drive's parameters.
 */
public class TwoDrivesTest {

    private File dir;
    private UserSteps steps;

    @After
    public void tearDown() throws Exception {
        UserSteps.dispose();
        UserSteps.delete(dir);
    }

    @Test(timeout = 60000)
    public void editorOfTheSecondDriveShowsAndSavesItsFile() throws Exception {
        dir = Files.createTempDirectory("twodrives").toFile();
        // The UserSteps instance loads the folder's settings and starts the main window.
        steps = new UserSteps(dir);
        Project project = steps.newProject("Line", "CFW-11 220V 10A | V5.90");
        // Drive > Identify drive, the second drive added by hand.
        UserSteps.click(steps.item("driveMenuItem"));
        JDialog identify = UserSteps.mustShow();
        // The second drive is added while the identification dialog is still open, before its OK
        // is pressed.
        project.getNetwork().addNode(2, "Tag", "CFW500 220V 10A | V1.00");
        assertTrue(UserSteps.ok(identify));
        UserSteps.idle();
        steps.newParameterFile(project.getNetwork().nodes.findNode(1), "cfw11");
        File par = steps.newParameterFile(project.getNetwork().nodes.findNode(2), "cfw500");

        steps.select(par);
        UserSteps.click(steps.item("editParametersFileMenuItem"));
        final JDialog editor = UserSteps.mustShow();
        assertTrue(editor.getTitle(), editor.getTitle().endsWith(": Address 2 - cfw500.par"));
        final JTable table = UserSteps.find(editor, JTable.class, 0);
        ParameterTableModel model = (ParameterTableModel) table.getModel();
        int row = -1;
        boolean traceRows = false;
        // row ends as the index of the last row with parameter 312 (-1 if none), and traceRows
        // turns true if any row holds 550.
        for (int i = 0; i < model.getRowCount(); i++) {
            row = model.getParameter(i).number == 312 ? i : row;
            traceRows |= model.getParameter(i).number == 550;
        }
        assertTrue("the second drive's P312", row >= 0);
        assertFalse("none of the first drive's trace parameters", traceRows);

        // P312 edited, saved as the window closes.
        final int edited = row;
        UserSteps.edt(new Runnable() {
            public void run() {
                // The change goes through the table model, on the event thread, into the user
                // column.
                table.getModel().setValueAt("2", edited, ParameterTableModel.columnUser);
            }
        });
        UserSteps.clickCloseBox(editor);
        // Closing asks whether to save (Yes); the chooser that follows picks the same .par file
        // and confirms overwriting it.
        UserSteps.answer(UserSteps.mustShowOver(editor), JOptionPane.YES_OPTION);
        UserSteps.chooseOverwrite(UserSteps.mustShowOver(editor), par);
        // (?s) lets .* run across lines, so the match holds wherever the 312 entry sits in the
        // file.
        String saved = "(?s).*number=\"312\">\\s*<userSetting[^>]*>2<.*";
        String text = "";
        // Re-reads the file every 50 ms, up to 100 times, until the saved value shows.
        for (int i = 0; i < 100 && !text.matches(saved); i++) {
            Thread.sleep(50);
            text = new String(Files.readAllBytes(par.toPath()), "UTF-8");
        }
        assertTrue(text, text.matches(saved));
    }
}
