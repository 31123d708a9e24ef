package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.Project;
import app.preview.PrintPreviewFrame;
import gui.conversion.PrintOptionsPanel;
import main.Application;

/**
 * Project > Print on a parameters file (pages: the preview's ScaledPreviewPanels) with one changed value: the preview shows the pages for
 * each print option, zooms, and its Print button reaches the printer dialog. A file gone from
 * the disk is reported.
 */
public class MainFramePrintTest {

    private File dir;
    private UserSteps steps;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("print").toFile();
        steps = new UserSteps(dir);
    }

    @After
    public void tearDown() throws Exception {
        if (steps != null) {
            steps.dispose();
        }
        UserSteps.delete(dir);
    }

    /** Prints the selected file with the option; returns the preview's pages. */
    private List<javax.swing.JComponent> print(int option) throws Exception {
        Application.getSettings().setOptionsPrint(option);
        UserSteps.click(steps.item("printMenuItem"));
        UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.YES_OPTION);
        UserSteps.idle();
        List<javax.swing.JComponent> pages = new ArrayList<javax.swing.JComponent>();
        collect(preview(), pages);
        return pages;
    }

    private static PrintPreviewFrame preview() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof PrintPreviewFrame && f.isDisplayable()) {
                return (PrintPreviewFrame) f;
            }
        }
        return null;
    }

    private static void collect(Container c, List<javax.swing.JComponent> pages) {
        for (Component child : c.getComponents()) {
            if (child.getClass().getSimpleName().equals("ScaledPreviewPanel")) {
                pages.add((javax.swing.JComponent) child);
            } else if (child instanceof Container) {
                collect((Container) child, pages);
            }
        }
    }

    /** Dark and red pixels of the first page as drawn. */
    private static int[] ink(List<javax.swing.JComponent> pages) throws Exception {
        final javax.swing.JComponent page = pages.get(0);
        final BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                page.paint(image.getGraphics());
            }
        });
        int[] ink = new int[2];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                if (r < 128 && g < 128 && b < 128) {
                    ink[0]++;
                }
                if (r > 150 && g < 100 && b < 100) {
                    ink[1]++;
                }
            }
        }
        return ink;
    }

    private static void closePreview() throws Exception {
        final PrintPreviewFrame f = preview();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                f.dispose();
            }
        });
    }

    @Test
    public void printPreviewForEachOption() throws Exception {
        Project project = steps.newProject("Print", "CFW-11 220V 10A | V5.90");
        File par = steps.newParameterFile(project.getNetwork().nodes.findNode(1), "motor");
        // one value changed from its factory setting (151: 380 -> 390)
        String text = new String(Files.readAllBytes(par.toPath()), "UTF-8");
        Files.write(par.toPath(), text.replaceFirst("(number=\"151\">\\s*<userSetting[^>]*>)380<", "$1390<").getBytes("UTF-8"));
        steps.select(par);

        List<javax.swing.JComponent> pages = print(PrintOptionsPanel.ALL);
        assertEquals(1, pages.size());
        int[] all = ink(pages);
        assertEquals(0, all[1]);

        // zoom in, then out again
        PrintPreviewFrame frame = preview();
        Dimension size = pages.get(0).getPreferredSize();
        UserSteps.click(UserSteps.find(frame, JButton.class, 1));
        UserSteps.idle();
        assertTrue(pages.get(0).getPreferredSize().width > size.width);
        UserSteps.click(UserSteps.find(frame, JButton.class, 2));
        UserSteps.idle();
        assertEquals(size, pages.get(0).getPreferredSize());

        // Print hands the pages to the printer dialog (here: no printer, the dialog says so).
        UserSteps.click(UserSteps.find(frame, JButton.class, 0));
        JDialog printDialog = UserSteps.mustShow();
        UserSteps.close(printDialog);
        closePreview();

        int[] bold = ink(print(PrintOptionsPanel.BOLD));
        closePreview();
        assertTrue(bold[0] > all[0]);
        assertEquals(0, bold[1]);

        int[] red = ink(print(PrintOptionsPanel.RED));
        closePreview();
        // the changed row is printed, in red
        assertTrue(red[1] > 0);

        int[] changed = ink(print(PrintOptionsPanel.CHANGED_ONLY));
        closePreview();
        // the header and footer stay, of the rows only the changed one
        assertTrue(changed[0] < all[0] * 3 / 4);

        // a file removed from the disk behind the program's back
        par.delete();
        UserSteps.click(steps.item("printMenuItem"));
        String message = UserSteps.answer(UserSteps.mustShowPane(), JOptionPane.OK_OPTION);
        assertTrue(message, message.startsWith(resources.ResourceManager.getMessage("idFileNotFound")));
        assertNotNull(project);
    }
}
