/*
 * Static Swing helpers that place a window within the screen area left after system insets such as
 * a taskbar, give panel children uniform borders by component type, center spinner text and set a
 * panel's preferred size. Each acts only on the component passed in and keeps no state.
 */
package gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import gui.conversion.ConvertProjectPanel;

public class SwingLayoutUtils {

    /**
     * Call this after the window has its final size. With zero width and height, its top-left
     * corner, not its middle, lands at the center.
     */
    public static void centerWindow(Window win) {

        Toolkit toolKit = Toolkit.getDefaultToolkit();

        Dimension scrnsize = toolKit.getScreenSize();
        Insets screenInsets = toolKit.getScreenInsets(win.getGraphicsConfiguration());

        // - Reserve space for taskbar
        scrnsize.width -= (screenInsets.left + screenInsets.right);
        scrnsize.height -= (screenInsets.top + screenInsets.bottom);

        // For a 1920x1080 screen with a 40-pixel bottom inset and an 800x600 window, the usable
        // area is 1920x1040, giving x = 0 + (1920-800)/2 = 560 and y = 0 + (1040-600)/2 = 220.
        win.setLocation(screenInsets.left + (int) ((scrnsize.getWidth() - win.getWidth()) / 2), screenInsets.top + (int) ((scrnsize.getHeight() - win.getHeight()) / 2));

    }

    public static void maximizeWindow(Window win) {

        Toolkit toolKit = Toolkit.getDefaultToolkit();

        Dimension scrnsize = toolKit.getScreenSize();
        Insets screenInsets = toolKit.getScreenInsets(win.getGraphicsConfiguration());

        // - Reserve space for taskbar
        scrnsize.width -= (screenInsets.left + screenInsets.right);
        scrnsize.height -= (screenInsets.top + screenInsets.bottom);

        // Fills the usable area by size and position only, and does not put the window into the
        // platform's maximized state.
        win.setSize(scrnsize);
        win.setLocation(screenInsets.left, screenInsets.top);

    }

    /**
     * Visits exactly two levels: each direct child of thePanel must itself be a JPanel, and the
     * components inside those panels are restyled. Deeper nesting is not reached.
     */
    public static void applyComponentBorders(JPanel thePanel) {

        Border oterBorder = BorderFactory.createLineBorder(Color.WHITE);
        Border innerBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        Border fieldBorder = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
        Border fildInnerBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);

        try {

            Component[] children1 = thePanel.getComponents();

            int count1 = children1.length;

            for (int i = 0; i < count1; i++) {

                // gui panel containers
                Component child2 = (Component) children1[i];
                // A direct child that is not a JPanel throws ClassCastException here. The catch
                // below logs it and skips the remaining children, while those already handled keep
                // their new borders.
                Component[] children2 = ((JPanel) child2).getComponents();

                int count2 = children2.length;
                for (int j = 0; j < count2; j++) {

                    Component jComp = (Component) children2[j];

                    // Labels get a white line with 5-pixel padding all round, text fields and
                    // areas get a light gray line with 5-pixel padding left and right, and scroll
                    // panes get the white line alone. Other types are left as they are.
                    if (jComp instanceof JLabel) {

                        Border compound = new CompoundBorder(oterBorder, innerBorder);
                        ((JLabel) jComp).setBorder(compound);

                    } else if (jComp instanceof JTextField) {

                        Border compound1 = new CompoundBorder(fieldBorder, fildInnerBorder);
                        ((JTextField) jComp).setBorder(compound1);

                    } else if (jComp instanceof JTextArea) {

                        Border compound1 = new CompoundBorder(fieldBorder, fildInnerBorder);
                        ((JTextArea) jComp).setBorder(compound1);

                    } else if (jComp instanceof JScrollPane) {

                        ((JScrollPane) jComp).setBorder(oterBorder);

                    }

                }

            }

        } catch (Exception err) {
            Logger.getLogger(ConvertProjectPanel.class.getName()).log(Level.SEVERE, null, err);
            System.out.println("Error on createBordersOnComponents = " + thePanel.getName() + "\n");
        }

    }

    public static void applyLabelBorder(JLabel theLabel) {

        Border oterBorder = BorderFactory.createLineBorder(Color.WHITE);
        Border innerBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        Border compound = new CompoundBorder(oterBorder, innerBorder);
        theLabel.setBorder(compound);

    }

    public static void centerSpinnerText(JSpinner theSpinner) {

        // Returns null for editors not derived from DefaultEditor, and then nothing changes.
        // Setting a new editor later replaces the text field, so this alignment is lost.
        JFormattedTextField tf = getSpinnerTextField(theSpinner);

        if (tf != null) {
            // Center the editor's text
            tf.setHorizontalAlignment(JTextField.CENTER);
        }
    }

    private static JFormattedTextField getSpinnerTextField(JSpinner spinner) {

        JComponent editor = spinner.getEditor();

        if (editor instanceof JSpinner.DefaultEditor) {
            return ((JSpinner.DefaultEditor) editor).getTextField();
        } else {
            System.out.println("Unexpected editor type: " + spinner.getEditor().getClass() + " isn't a descendant of DefaultEditor");
            return null;
        }
    }

    public static JPanel setPanelPreferredSize(JPanel thePanel, int theWidth, int theHeight) {

        // Only layout managers that read preferred size honor this, and the panel is returned for
        // chaining.
        thePanel.setPreferredSize(new Dimension(theWidth, theHeight));

        return thePanel;
    }

}
