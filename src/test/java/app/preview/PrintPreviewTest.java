package app.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.model.Project;
import app.process.PrintParametersProcess;
import app.settings.SdSettings;
import business.Cfw11;
import business.Drive;
import business.Node;
import business.Parameter;
import business.struct.ParameterList;
import main.Application;

/**
 * Print preview of a drive's parameter list, as the print command runs it
 * (PrintParametersWorker: PrintParametersProcess.printParameters, then Document2.showPreview).
 */
public class PrintPreviewTest {

    @BeforeClass
    public static void loadSettings() throws Exception {
        // Application.main loads the settings before any window opens; here they come from an
        // empty working folder, so the print option has its default.
        String userDir = System.getProperty("user.dir");
        File dir = Files.createTempDirectory("preview").toFile();
        dir.deleteOnExit();
        System.setProperty("user.dir", dir.getPath());
        try {
            Field settings = Application.class.getDeclaredField("settings");
            settings.setAccessible(true);
            settings.set(null, new SdSettings());
        } finally {
            System.setProperty("user.dir", userDir);
            new File(dir, "sd.settings").delete();
        }
    }

    @After
    public void closePreviews() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof PrintPreviewFrame) {
                f.dispose();
            }
        }
    }

    private static List<ScaledPreviewPanel> preview(int parameterCount, String programBlock) {
        ParameterList list = new ParameterList();
        for (int i = 1; i <= parameterCount; i++) {
            Parameter p = new Parameter(i, "Parameter " + i, 10, "rpm", 0, 0, 1000, 1, false, true, null);
            p.value = 10;
            list.addParameter(p);
        }
        Drive drive = new Cfw11(new Node(1));
        drive.setParameters(list);
        Project project = new Project();
        project.setName("Test");
        project.setLocation("here");
        project.setFilePath(File.separator + "p" + File.separator + "Test" + File.separator + "Test.project");

        new PrintParametersProcess(null).printParameters(project, drive, programBlock);

        List<ScaledPreviewPanel> pages = new ArrayList<ScaledPreviewPanel>();
        for (Frame f : Frame.getFrames()) {
            if (f instanceof PrintPreviewFrame && f.isDisplayable()) {
                collect(f, pages);
            }
        }
        return pages;
    }

    private static void collect(Container c, List<ScaledPreviewPanel> pages) {
        for (Component child : c.getComponents()) {
            if (child instanceof ScaledPreviewPanel) {
                pages.add((ScaledPreviewPanel) child);
            } else if (child instanceof Container) {
                collect((Container) child, pages);
            }
        }
    }

    /** Counts the dark pixels of the rendered page between the given heights (0 = top, 1 = bottom). */
    private static int inkBetween(ScaledPreviewPanel page, double from, double to) {
        page.setSize(page.getPreferredSize());
        BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        page.paint(image.getGraphics());
        int ink = 0;
        for (int y = (int) (from * image.getHeight()); y < (int) (to * image.getHeight()); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    ink++;
                }
            }
        }
        return ink;
    }

    @Test
    public void shortListFitsOnePageAndLongListFlowsOverPages() {
        List<ScaledPreviewPanel> one = preview(5, "Block");
        assertEquals(1, one.size());
        closePreviews();

        List<ScaledPreviewPanel> many = preview(300, "Block");
        assertTrue("pages: " + many.size(), many.size() >= 3);
        for (ScaledPreviewPanel page : many) {
            // every page shows its header, its rows and its footer, and no row runs on into the
            // bottom margin
            assertTrue(inkBetween(page, 0.0, 0.15) > 0);
            assertTrue(inkBetween(page, 0.3, 0.8) > 0);
            assertTrue(inkBetween(page, 0.9, 0.97) > 0);
            assertEquals(0, inkBetween(page, 0.975, 1.0));
        }
    }

    /** A program block without a name still gives its page, with an empty value after the label. */
    @Test
    public void emptyProgramBlockNameStillPrints() {
        assertEquals(1, preview(5, "").size());
    }

    /**
     * FormLayout: columns and rows take their preferred size when there is room, and the same
     * fraction of the way from minimum to preferred in every column when there is not.
     */
    @Test
    public void formLayoutPlacesRowsAndColumns() {
        JPanel form = new JPanel(new FormLayout(2, 10, 0));
        JLabel a = fixed(40, 20, 20, 20);
        JLabel b = fixed(60, 30, 30, 30);
        JButton tall = new JButton();
        tall.setPreferredSize(new java.awt.Dimension(50, 80));
        tall.setMinimumSize(new java.awt.Dimension(50, 80));
        form.add(a, "0,0");
        form.add(b, "1,0");
        form.add(tall, "0,1,1");

        assertEquals(new java.awt.Dimension(10 + 60 + 50, 10 + 80), form.getPreferredSize());
        form.setSize(form.getPreferredSize());
        form.doLayout();
        assertEquals(new java.awt.Rectangle(10, 10, 60, 20), a.getBounds());
        // the second row starts below the first and ends where the spanned button ends
        assertEquals(new java.awt.Rectangle(10, 30, 60, 60), b.getBounds());
        assertEquals(new java.awt.Rectangle(70, 10, 50, 80), tall.getBounds());

        // halfway between minimum (0 + 30 + 50) and preferred (10 + 60 + 50) width
        form.setSize(100, 90);
        form.doLayout();
        assertEquals(5, a.getX());
        assertEquals(45, a.getWidth());
        assertEquals(50, tall.getX());
    }

    private static JLabel fixed(int prefWidth, int minWidth, int height, int minHeight) {
        JLabel l = new JLabel();
        l.setPreferredSize(new java.awt.Dimension(prefWidth, height));
        l.setMinimumSize(new java.awt.Dimension(minWidth, minHeight));
        return l;
    }
}
