/*
 * Shows text files read-only, one per tab, each tab with a print button that prints the text of
 * the tab currently shown. The constructor fixes the number of tabs by sizing five parallel
 * arrays, and each addTab call fills the next slot: it builds the button, label and editor pane,
 * loads the file, and appends a tab titled with the path's last segment. tabIndex starts at -1 and
 * rises by one per addTab, so at most tabCount calls succeed and a further call throws
 * ArrayIndexOutOfBoundsException. Printing runs on a new thread, and failures are only logged.
 */
package gui.conversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;

import gui.util.LookAndFeels;
import gui.util.PathUtils;
import resources.ResourceManager;

@SuppressWarnings("serial")
public class PrintTabsPanel extends JPanel {

    /**
     * These five arrays hold one slot per tab, indexed by tab position.
     */
    private final JPanel[] tabPanels;
    private final JScrollPane[] scrollPanes;
    private final JButton[] printButtons;
    private final JLabel[] printLabels;
    private final JEditorPane[] editorPanes;
    /**
     * Per instance; the constructor sets it to -1.
     */
    private int tabIndex;
    private JTabbedPane tabbedPane;

    public PrintTabsPanel(int tabCount) {
        // Creates the tabbed pane and adds it to the panel before the arrays are sized, so the
        // panel shows an empty tab strip until addTab runs.
        initTabbedPane();

        setPreferredSize(new Dimension(900, 600));

        // Starting at -1 makes the first addTab use slot 0.
        tabIndex = -1;
        tabPanels = new JPanel[tabCount];
        scrollPanes = new JScrollPane[tabCount];
        printButtons = new JButton[tabCount];
        printLabels = new JLabel[tabCount];
        editorPanes = new JEditorPane[tabCount];
    }

    public void addTab(String path) {
        // Incremented before any array access, so this call fills slot tabIndex.
        tabIndex += 1;
        // The tab title is the last segment of the path.
        final String projectName = PathUtils.lastPathSegment(path);

        // ****** Init Components
        tabPanels[tabIndex] = new JPanel();
        printButtons[tabIndex] = new JButton();
        printLabels[tabIndex] = new JLabel();

        scrollPanes[tabIndex] = new JScrollPane();
        editorPanes[tabIndex] = new JEditorPane();

        // Installs a fresh BorderLayout on every call, and the tabbed pane is added to CENTER
        // again at the end so the new layout knows about it.
        setLayout(new BorderLayout());

        // ****** Local Panel
        tabPanels[tabIndex].setLayout(new GridBagLayout());

        // Print Button
        printButtons[tabIndex].setText(ResourceManager.getMessage("idPrint"));
        printButtons[tabIndex].addActionListener((ActionEvent e) -> {
            // Reads the tab shown at click time rather than the field tabIndex, which by then
            // points at the last tab added.
            int actualTabIndex = tabbedPane.getSelectedIndex();

            Runnable r = () -> {
                try {
                    editorPanes[actualTabIndex].print();
                } catch (PrinterException ex) {
                    // A printing failure is only logged at SEVERE, with no message of its own.
                    Logger.getLogger(PrintTabsPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            };

            // Printing runs on a new thread so the click handler returns at once.
            new Thread(r).start();
        });
        // Minimum, maximum and preferred sizes are all set, so the layout keeps the button at 100
        // by 24.
        printButtons[tabIndex].setMaximumSize(new Dimension(100, 24));
        printButtons[tabIndex].setMinimumSize(new Dimension(100, 24));
        printButtons[tabIndex].setPreferredSize(new Dimension(100, 24));

        // The button goes in the first cell, hugging the leading edge, with 3 pixels of padding
        // and insets.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);

        tabPanels[tabIndex].add(printButtons[tabIndex], gridBagConstraints);

        // Label
        printLabels[tabIndex].setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        printLabels[tabIndex].setMaximumSize(new Dimension(140, 16));
        printLabels[tabIndex].setMinimumSize(new Dimension(140, 16));
        printLabels[tabIndex].setPreferredSize(new Dimension(140, 16));
        printLabels[tabIndex].setText(ResourceManager.getMessage("idClickTheButtonToPrint"));
        // Gives the label a white outline with 5 pixels of inner padding.
        printLabels[tabIndex].setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.WHITE),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // The label takes the next cell in the row and stretches horizontally.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);

        tabPanels[tabIndex].add(printLabels[tabIndex], gridBagConstraints);

        // Scroll Panes
        editorPanes[tabIndex].setMinimumSize(new Dimension(200, 200));
        editorPanes[tabIndex].setPreferredSize(new Dimension(200, 200));
        editorPanes[tabIndex].setContentType("text/plain");

        // From here on, the pane in this slot is the one createEditorPane returns, so the font,
        // editable flag and viewport below apply to it.
        editorPanes[tabIndex] = createEditorPane(path);
        editorPanes[tabIndex].setFont(LookAndFeels.getConsoleFont());

        editorPanes[tabIndex].setEditable(false);

        scrollPanes[tabIndex].setViewportView(editorPanes[tabIndex]);

        // The scroll pane sits on row 1, spans two columns, and takes all spare width and height
        // through the 1.0 weights.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);

        tabPanels[tabIndex].add(scrollPanes[tabIndex], gridBagConstraints);

        tabbedPane.addTab(projectName, tabPanels[tabIndex]);

        // Adding the tabbed pane again registers it with the layout installed earlier in this
        // call.
        add(tabbedPane, BorderLayout.CENTER);
    }

    // ******************  PRIVATE METHODS  ******************  
    private JEditorPane createEditorPane(String path) {
        // Loads the given file into a new editor pane; read errors are only reported
        JEditorPane result = new JEditorPane();

        if (path != null) {
            // try-with-resources closes the reader even when read throws; the path string is
            // passed as the stream description.
            try (FileReader reader = new FileReader(path)) {
                result.read(reader, path);
            } catch (IOException ioe) {
                // A missing file also lands here, since FileNotFoundException is an IOException; a
                // null path or a read failure is only printed to standard error, and a pane is
                // returned in either case.
                System.err.println("Attempted to read a bad file " + path);
            }
        } else {
            System.err.println("Couldn't find file");
        }

        return result;
    }

    private void initTabbedPane() {
        // Builds the shared tabbed pane that addTab fills and that the print buttons query for the
        // current tab.
        tabbedPane = new JTabbedPane();

        setLayout(new BorderLayout());

        add(tabbedPane, BorderLayout.CENTER);
    }
}
