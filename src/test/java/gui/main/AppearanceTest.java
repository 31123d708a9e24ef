package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.about.AboutPanel;
import main.Application;
import resources.ResourceManager;

/**
 * The appearance band and the Help menu run as a user would: the language and look-and-feel
 * buttons refuse while a project is open; after Project > Close, Spanish, Metal and a hidden Help
 * band are kept, with the window's place saved on leaving, by the next start. About opens.
 */
public class AppearanceTest {

    private FrameHarness h;

    @Before
    public void setUp() throws Exception {
        h = new FrameHarness();
        h.start();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
        Application.setLanguage("en_US");
    }

    @Test
    public void choicesAndPlaceAreKeptByTheNextStart() throws Exception {
        final AbstractButton spanish = UserSteps.find(h.frame.getContentPane(), AbstractButton.class, "Espa\u00f1ol");
        final AbstractButton metal = UserSteps.find(h.frame.getContentPane(), JRadioButton.class, ResourceManager.getMessage("idMetal"));
        final JCheckBox help = UserSteps.find(h.frame.getContentPane(), JCheckBox.class, ResourceManager.getMessage("idHelpPanel"));
        assertFalse("a project is open", spanish.isEnabled());
        UserSteps.click(h.item("idCloseProject"));
        Thread.sleep(300);
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                spanish.doClick();
                metal.doClick();
                help.doClick();
                h.frame.setLocation(40, 30);
            }
        });
        assertEquals("es_ES", Application.getLanguage());

        UserSteps.click(h.item("idAbout"));
        UserSteps.close(UserSteps.waitDialog(AboutPanel.class));

        // What Project > Exit does before the program ends.
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                h.frame.saveAndClose();
            }
        });
        assertFalse(h.frame.isDisplayable());

        // The window events of the closed frame still save settings: the next start waits for them.
        Thread.sleep(300);
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
            }
        });
        h.loadSettings();
        h.start();
        assertEquals("es_ES", Application.getSettings().getLanguage());
        assertTrue(UserSteps.find(h.frame.getContentPane(), JRadioButton.class, ResourceManager.getMessage("idMetal")).isSelected());
        JCheckBox helpAgain = UserSteps.find(h.frame.getContentPane(), JCheckBox.class, ResourceManager.getMessage("idHelpPanel"));
        assertFalse(helpAgain.isSelected());
        assertEquals(new Point(40, 30), h.frame.getLocation());
    }
}
