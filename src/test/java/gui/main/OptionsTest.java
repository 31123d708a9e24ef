/*
 * Runs Tools > Options through the real frame started by FrameHarness: it moves a database
 * language up, sets bold printing and changes the projects folder, then reads the settings file
 * again to check that all three were kept. The dialog is opened twice, first with a project open
 * to show that the folder button is disabled, then again after Close project. Each message box and
 * file chooser is answered through UserSteps as it appears.
 */
package gui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.settings.SdSettings;
import gui.conversion.FolderPanel;
import gui.conversion.LanguageSettingsPanel;
import gui.conversion.PrintOptionsPanel;
import gui.conversion.SettingsTabbedPanel;
import main.Application;
import resources.ResourceManager;

/**
 * Tools > Options run as a user would: the database language order, the print option and the
 * projects folder (after a folder that does not exist is refused) are kept after a restart.
 */
public class OptionsTest {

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
    public void optionsAreKeptAfterRestart() throws Exception {
        // Cloned so the expected order is the one from before the change; the check at the end
        // assumes exactly four languages.
        String[] order = Application.getSettings().getDatabaseLanguages().clone();
        File work = new File(h.dir, "Work");
        work.mkdirs();
        String ok = ResourceManager.getMessage("idOk");
        String apply = ResourceManager.getMessage("idApply");

        // With a project open the projects folder can't be changed.
        UserSteps.click(h.item("idOptions"));
        JDialog options = UserSteps.waitDialog(SettingsTabbedPanel.class);
        FolderPanel folder = UserSteps.find(options, FolderPanel.class, null);
        assertFalse(UserSteps.find(folder, AbstractButton.class, "...").isEnabled());
        UserSteps.close(options);
        UserSteps.click(h.item("idCloseProject"));
        // A short pause lets Close project finish before Options is opened again.
        Thread.sleep(300);
        UserSteps.click(h.item("idOptions"));
        options = UserSteps.waitDialog(SettingsTabbedPanel.class);

        // Language: the second database language moves first.
        final LanguageSettingsPanel language = UserSteps.find(options, LanguageSettingsPanel.class, null);
        final JList<?> list = UserSteps.find(language, JList.class, null);
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                // With the second entry selected, the up-arrow button moves it first, so order {a,
                // b, c, d} becomes {b, a, c, d}.
                list.setSelectedIndex(1);
            }
        });
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                UserSteps.find(language, AbstractButton.class, "\u25b2").doClick();
            }
        });
        UserSteps.click(UserSteps.find(language, AbstractButton.class, apply));
        assertEquals(ResourceManager.getMessage("idLanguageChanged"), UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ok));

        // Print: bold.
        PrintOptionsPanel print = UserSteps.find(options, PrintOptionsPanel.class, null);
        UserSteps.click(UserSteps.find(print, AbstractButton.class, ResourceManager.getMessage("idPrintParamsBold")));

        // Projects folder: one that does not exist is refused, then an existing one is taken.
        folder = UserSteps.find(options, FolderPanel.class, null);
        UserSteps.click(UserSteps.find(folder, AbstractButton.class, "..."));
        // The Missing folder is never created, so choosing it must be refused with the
        // invalid-path message.
        UserSteps.choose(UserSteps.waitDialog(JFileChooser.class), new File(h.dir, "Missing"));
        assertEquals(ResourceManager.getMessage("idInvalidPath"), UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ok));
        UserSteps.click(UserSteps.find(folder, AbstractButton.class, apply));
        Thread.sleep(300);
        // After Apply the Options dialog is still the one showing, and the projects path is still
        // the first one, h.dir/Projects.
        assertEquals(options, UserSteps.shownDialog(null));
        assertEquals(new File(h.dir, "Projects").getPath(), Application.getSettings().getProjectsPath());
        UserSteps.click(UserSteps.find(folder, AbstractButton.class, "..."));
        UserSteps.choose(UserSteps.waitDialog(JFileChooser.class), work);
        Thread.sleep(300);
        UserSteps.click(UserSteps.find(folder, AbstractButton.class, apply));
        // Applying the existing Work folder asks a question, which is answered Yes.
        UserSteps.answer(UserSteps.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        Thread.sleep(300);
        UserSteps.close(options);

        // The settings file is read again, as at the next start.
        h.loadSettings();
        SdSettings settings = Application.getSettings();
        assertArrayEquals(new String[] {order[1], order[0], order[2], order[3]}, settings.getDatabaseLanguages());
        assertEquals(PrintOptionsPanel.BOLD, settings.getOptionsPrint());
        assertEquals(work.getPath(), settings.getProjectsPath());
    }
}
