/*
 * Shows a document as a vertical stack of scaled page previews in a scrolling window, with a
 * toolbar for printing and zooming. The constructor builds the widgets before it stores the
 * document and runs initialize, which needs both the built panel and the document. Zoom requests
 * go to every preview and are followed by revalidation. Printing hides the window while the
 * document prints.
 */
package app.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

import resources.ResourceManager;

public class PrintPreviewFrame extends JFrame {

    private Page pageFormat = null;
    private Document2 document = null;

    private int zoomLevel = 0;
    private int zoomStep = 1;

    /**
     * One ScaledPreviewPanel per page, in page order, so index i matches document page i.
     */
    private Vector previews = new Vector();

    // Variables declaration - do not modify                     
    private javax.swing.JPanel pagesPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JToolBar toolBar;
    private javax.swing.JButton printButton;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    // End of variables declaration                   
    
    /** Creates new form PrintPreviewFrame */
    public PrintPreviewFrame(Document2 document) {
        buildComponents();
        this.document = document;
        initialize();
    }

    private void initialize() {
        setTitle(ResourceManager.getMessage("idPrintPreview") + ": " + document.getName());
        pagesPanel.setBackground(Color.gray);
        // Replaces the GroupLayout set in buildComponents, so the gaps defined there no longer
        // govern the pages panel and pages stack top to bottom.
        pagesPanel.setLayout(new BoxLayout(pagesPanel,BoxLayout.PAGE_AXIS));

        addPagePreviews();
        
        setVisible(true);
    }
    
    private void addPagePreviews() {
        ScaledPreviewPanel preview;
        for (int i = 0; i < document.getPageCount(); i++) {
            preview = new ScaledPreviewPanel(this, document.getPage(i));
            preview.setBackground(Color.white);
            preview.setBorder(BorderFactory.createLineBorder(Color.black,1));
            // A 5 by 5 pixel spacer goes before each page and one more after the last, so three
            // pages give four spacers.
            pagesPanel.add(Box.createRigidArea(new Dimension(5,5)));
            previews.add(preview);
            pagesPanel.add(preview);
        }
        pagesPanel.add(Box.createRigidArea(new Dimension(5,5)));
    }

    private void buildComponents() {                        
        toolBar = new JToolBar();
        printButton = new JButton();
        zoomInButton = new JButton();
        zoomOutButton = new JButton();
        scrollPane = new JScrollPane();
        pagesPanel = new JPanel();

        // Closing disposes this frame rather than exiting the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        toolBar.setFloatable(false);

        printButton.setText(ResourceManager.getMessage("idPrint"));
        
        printButton.addActionListener(new PrintListener(this));
        
        toolBar.add(printButton);

        zoomInButton.setText(ResourceManager.getMessage("idZoomIn"));
        
        zoomInButton.addActionListener(new ZoomInListener(this));
        
        toolBar.add(zoomInButton);

        zoomOutButton.setText(ResourceManager.getMessage("idZoomOut"));

        zoomOutButton.addActionListener(new ZoomOutListener(this));

        toolBar.add(zoomOutButton);

        GroupLayout pagesPanelLayout = new GroupLayout(pagesPanel);
        pagesPanel.setLayout(pagesPanelLayout);
        pagesPanelLayout.setHorizontalGroup(
            pagesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 398, Short.MAX_VALUE)
        );
        pagesPanelLayout.setVerticalGroup(
            pagesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 267, Short.MAX_VALUE)
        );

        scrollPane.setViewportView(pagesPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollPane)
        );
        // The toolbar is held at its 25 pixel preferred height, with the scroll pane placed below
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane))
        );
        
        // Packing happens before initialize runs, so the pages panel still contributes its 398 by
        // 267 preferred size from the GroupLayout gaps.
        pack();
    }                       

    /**
     * Loops to the document's current page count and indexes previews with it, so that count must
     * still match the previews built by addPagePreviews. Revalidation afterwards lets the box
     * layout and scroll pane take up the new preview sizes.
     */
    final void zoomIn(ActionEvent evt) {                                      
        for (int i = 0; i < document.getPageCount(); i++) {
            ((ScaledPreviewPanel)previews.elementAt(i)).zoomIn();
        }
        pagesPanel.revalidate();
    }                                     

    final void zoomOut(ActionEvent evt) {                                       
        for (int i = 0; i < document.getPageCount(); i++) {
            ((ScaledPreviewPanel)previews.elementAt(i)).zoomOut();
        }
        pagesPanel.revalidate();
    }                                      

    /**
     * Requests the print dialog, then hides the frame while printAll runs on the calling thread
     * and shows it again afterwards. If printAll throws, the frame stays hidden.
     */
    final void print(ActionEvent evt) {
        document.setShowPrintDialog(true);
        setVisible(false);
        document.printAll();
        setVisible(true);
    }
}
