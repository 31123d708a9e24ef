/*
 * Runs Project > Change Voltage through a harness frame by polling the open wizard and reacting to
 * whichever page it shows. The test then checks the project that is now current, and each
 * converted and original .par file on disk. The polling loop fills in the name page, picks the
 * second model in the combo, ticks the confirmation box and presses Next whenever it is enabled.
 * It also answers Yes to any question dialog that appears over the wizard. The wizard must close
 * within the loop's 40 rounds of 250 ms, about ten seconds.
 */
package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import app.project.UserSettingsFile;
import gui.filechooser.ProjectManager;
import gui.voltage.ModelConversionWizard;
import resources.ResourceManager;

/**
 * Project > Change Voltage run as a user would on a saved project whose 220 V drive has two .par
 * files: a name already taken is refused, then the wizard makes a new project with the drive at
 * 380 V and both files converted, and leaves the original files alone.
 */
public class VoltageWizardTest {

    /**
     * Harness created fresh for each test in setUp and stopped in tearDown, so no frame or project
     * carries over between tests.
     */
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
    public void wizardMakesProjectWithConvertedDrive() throws Exception {
        // The project name P1 and the 220 V identifier are what the name check and the later
        // assertions against the original files depend on.
        h.openProject("P1", "CFW-11 220V 10A | V5.80", "a.par", "b.par");
        UserSteps.click(h.item("idChangeProjectVoltage"));
        final JDialog wizard = UserSteps.waitDialog(ModelConversionWizard.class);
        JTabbedPane tabs = UserSteps.find(wizard, JTabbedPane.class, null);
        final JComboBox combo = UserSteps.find(wizard, JComboBox.class, null);
        AbstractButton next = UserSteps.find(wizard, AbstractButton.class, ResourceManager.getMessage("idNext"));
        // Each round handles only the page that is visible, so the pages can take any number of
        // rounds to appear, and the loop ends as soon as the wizard is no longer showing.
        for (int step = 0; step < 40 && wizard.isShowing(); step++) {
            Thread.sleep(250);
            JDialog question = UserSteps.shownDialog(wizard);
            if (question != null) {
                // "Open the new project?" after Finish
                UserSteps.press(question, ResourceManager.getMessage("idYes"));
                continue;
            }
            // Tab 1 is treated as the name page: typing the taken name must disable Next, then a
            // free name is typed, and repeating this on a later round is harmless.
            if (tabs.getSelectedIndex() == 1) {
                JTextField name = UserSteps.find(wizard, JTextField.class, null);
                type(name, "P1");
                assertFalse("a project name already taken is refused", next.isEnabled());
                type(name, "P1-380V");
            }
            // Checking that index 0 is still selected makes this branch run once, since it leaves
            // index 1 selected.
            if (combo.isShowing() && combo.getItemCount() > 1 && combo.getSelectedIndex() == 0) {
                assertEquals("CFW-11 380V 10A | V5.80", combo.getItemAt(1));
                UserSteps.edt(new Runnable() {
                    @Override
                    public void run() {
                        // Focus is requested and given 200 ms before the selection, so the combo
                        // is focused when its selection changes, as it would be after a user's
                        // click.
                        combo.requestFocusInWindow();
                    }
                });
                Thread.sleep(200);
                UserSteps.edt(new Runnable() {
                    @Override
                    public void run() {
                        combo.setSelectedIndex(1);
                    }
                });
            }
            JCheckBox confirm = UserSteps.find(wizard, JCheckBox.class, null);
            // Only an unticked box is clicked, so later rounds do not untick it again; the box is
            // looked up again on the event thread before the click.
            if (confirm.isShowing() && !confirm.isSelected()) {
                UserSteps.edt(new Runnable() {
                    @Override
                    public void run() {
                        UserSteps.find(wizard, JCheckBox.class, null).doClick();
                    }
                });
            }
            // Next is pressed only when enabled, so a page still waiting for input just gets
            // another round.
            if (next.isEnabled()) {
                UserSteps.click(next);
            }
        }
        // Fails if the 40 rounds ran out with the wizard still open.
        assertFalse(wizard.isShowing());

        Project converted = ProjectManager.getCurrentProject();
        // The new project gets its own folder named after it, beside P1 under Projects in the
        // harness directory.
        File folder = new File(h.dir, "Projects/P1-380V");
        assertEquals(new File(folder, "P1-380V.project").getPath(), converted.getFilePath());
        assertEquals("CFW-11 380V 10A | V5.80", converted.getNetwork().currentNode.drive.buildIdentifier());
        assertEquals(2, converted.getEntries().size());
        for (String par : new String[] {"a.par", "b.par"}) {
            UserSettingsFile file = new UserSettingsFile(new File(folder, par).getPath());
            file.loadSettings();
            assertEquals("CFW-11 380V 10A | V5.80", file.getDriveDescription());
            // Parameters are loaded against the converted drive's parameter list; in each copied
            // file, parameter 400 must then read 380.
            file.loadParameters(converted.getNetwork().currentNode.drive.getParameters());
            assertEquals(380, file.getParameters().findParameterByNumber(400).value);
            // The files under Projects/P1 must still name the 220 V drive, which shows that the
            // conversion wrote copies only.
            UserSettingsFile original = new UserSettingsFile(new File(h.dir, "Projects/P1/" + par).getPath());
            original.loadSettings();
            assertEquals("CFW-11 220V 10A | V5.80", original.getDriveDescription());
        }
    }

    /** Sets the text and tells the key listeners a key was typed, as typing does. */
    private static void type(final JTextField field, final String text) throws Exception {
        // setText alone fires no key events, so each key listener also gets a KEY_TYPED for the
        // last character; an empty text would throw at charAt.
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                field.setText(text);
                for (KeyListener l : field.getKeyListeners()) {
                    l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(text.length() - 1)));
                }
            }
        });
    }
}
