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
        String[] order = Application.getSettings().getDatabaseLanguages().clone();
        File work = new File(h.dir, "Work");
        work.mkdirs();
        String ok = ResourceManager.getMessage("idOk");
        String apply = ResourceManager.getMessage("idApply");

        // With a project open the projects folder can't be changed.
        FrameHarness.clickLater(h.item("idOptions"));
        JDialog options = FrameHarness.waitDialog(SettingsTabbedPanel.class);
        FolderPanel folder = FrameHarness.find(options, FolderPanel.class, null);
        assertFalse(FrameHarness.find(folder, AbstractButton.class, "...").isEnabled());
        FrameHarness.close(options);
        FrameHarness.clickLater(h.item("idCloseProject"));
        Thread.sleep(300);
        FrameHarness.clickLater(h.item("idOptions"));
        options = FrameHarness.waitDialog(SettingsTabbedPanel.class);

        // Language: the second database language moves first.
        final LanguageSettingsPanel language = FrameHarness.find(options, LanguageSettingsPanel.class, null);
        final JList<?> list = FrameHarness.find(language, JList.class, null);
        FrameHarness.edt(new Runnable() {
            @Override
            public void run() {
                list.setSelectedIndex(1);
            }
        });
        FrameHarness.edt(new Runnable() {
            @Override
            public void run() {
                FrameHarness.find(language, AbstractButton.class, "\u25b2").doClick();
            }
        });
        FrameHarness.clickLater(FrameHarness.find(language, AbstractButton.class, apply));
        assertEquals(ResourceManager.getMessage("idLanguageChanged"), FrameHarness.answer(FrameHarness.waitDialog(JOptionPane.class), ok));

        // Print: bold.
        PrintOptionsPanel print = FrameHarness.find(options, PrintOptionsPanel.class, null);
        FrameHarness.clickLater(FrameHarness.find(print, AbstractButton.class, ResourceManager.getMessage("idPrintParamsBold")));

        // Projects folder: one that does not exist is refused, then an existing one is taken.
        folder = FrameHarness.find(options, FolderPanel.class, null);
        FrameHarness.clickLater(FrameHarness.find(folder, AbstractButton.class, "..."));
        FrameHarness.choose(FrameHarness.waitDialog(JFileChooser.class), new File(h.dir, "Missing"));
        assertEquals(ResourceManager.getMessage("idInvalidPath"), FrameHarness.answer(FrameHarness.waitDialog(JOptionPane.class), ok));
        FrameHarness.clickLater(FrameHarness.find(folder, AbstractButton.class, apply));
        Thread.sleep(300);
        assertEquals(options, FrameHarness.dialog(null));
        assertEquals(new File(h.dir, "Projects").getPath(), Application.getSettings().getProjectsPath());
        FrameHarness.clickLater(FrameHarness.find(folder, AbstractButton.class, "..."));
        FrameHarness.choose(FrameHarness.waitDialog(JFileChooser.class), work);
        Thread.sleep(300);
        FrameHarness.clickLater(FrameHarness.find(folder, AbstractButton.class, apply));
        FrameHarness.answer(FrameHarness.waitDialog(JOptionPane.class), ResourceManager.getMessage("idYes"));
        Thread.sleep(300);
        FrameHarness.close(options);

        // The settings file is read again, as at the next start.
        h.loadSettings();
        SdSettings settings = Application.getSettings();
        assertArrayEquals(new String[] {order[1], order[0], order[2], order[3]}, settings.getDatabaseLanguages());
        assertEquals(PrintOptionsPanel.BOLD, settings.getOptionsPrint());
        assertEquals(work.getPath(), settings.getProjectsPath());
    }
}
