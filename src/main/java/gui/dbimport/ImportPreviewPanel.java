/*
 * Lists, beside a file chooser, the entries of the selected archive, tagging each as an update or
 * a new database. The constructor builds the components before subscribing to the chooser. For a
 * regular file, propertyChange reads entry names through ZipUtils and compares each with the
 * destination database directory; a non-db entry or any read failure replaces the listing with an
 * error message.
 */
package gui.dbimport;

import gui.util.FileUtils2;
import gui.util.SwingLayoutUtils;
import gui.util.ZipUtils;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app2.DebugLog;
import app.logfile.LogFile;
import app.project.ParameterDatabase;
import resources.ResourceManager;

/**
 * Preview panel for a database file dialog
 */
@SuppressWarnings("serial")
public class ImportPreviewPanel extends JPanel implements PropertyChangeListener {
    /** Zipfile utilities */
    private ZipUtils zipUtils;
    //Variable declaration
    private JScrollPane scrollPane;
    private JLabel contentsLabel;
    private JTextArea infoArea;
    /**
     * Create a new file preview panel
     * 
     * @param chooser
     *            file chooser to listen to
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public ImportPreviewPanel(JFileChooser chooser) {
    	zipUtils = new ZipUtils();
        initComponents();
        // Runs after initComponents, which creates the label and area, and replaces the Tahoma
        // font set there with the label's font.
        infoArea.setFont(contentsLabel.getFont());
        // From here on every chooser property change reaches propertyChange, though only
        // selected-file and directory changes are acted on.
        chooser.addPropertyChangeListener(this);

        // initial size of panel
        SwingLayoutUtils.setPanelPreferredSize(this, 260, super.getHeight());
    }

    /**
     * Handle file changed property events
     */
    public void propertyChange(PropertyChangeEvent e) {
        if ((JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e
                .getPropertyName()))
                || (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(e
                        .getPropertyName()))) {
            JFileChooser chooser = (JFileChooser) e.getSource();
            // Both handled properties carry a File, or null, as their new value.
            File file = (File) e.getNewValue();

            // A cleared selection or a directory empties the listing; a directory then skips the
            // archive check below, since isFile is false for it.
            if ((file == null) || (file.isDirectory())) {
                infoArea.setText("");
            } 

            if ((file != null) && file.isFile()) {
                try {
                	LogFile.logDebug("DatabaseUpdate","Started verifying file "+ file.getName());
                    ZipEntry zipentry;

                    infoArea.setText("");
                    File sourceFile = new File(file.getPath());
                    DebugLog.info(sourceFile.getCanonicalPath());

                    // Entry names are appended directly to this string, so the existence check
                    // looks at the directory string followed by the name with nothing between.
                    String destinationDir=ParameterDatabase.getDatabaseDir();
                    
                    // Entries are checked in archive order; an empty archive leaves the listing
                    // empty but enabled.
                    for (Enumeration<? extends ZipEntry>  entries=zipUtils.listEntries(sourceFile.getCanonicalPath()); entries.hasMoreElements();) {
                        zipentry=(ZipEntry) entries.nextElement();
                        LogFile.logDebug("DatabaseUpdate","verifying: "+zipentry.getName());
                        String extension = FileUtils2.getExtension(zipentry.getName());
                        // One entry without a db extension, such as data.txt, rejects the whole
                        // archive: the message replaces any names already listed, the area is
                        // disabled, and the return still runs the finally block.
                        if ((extension == null)||(!extension.equalsIgnoreCase("db"))) {
                        	LogFile.logDebug("DatabaseUpdate",ResourceManager.getMessage("idInvalidDatabaseFile"));
                            infoArea.setText(ResourceManager.getMessage("idInvalidDatabaseFile"));
                            infoArea.setEnabled(false);
                            return;
                        }

                        // Each accepted entry adds one line: its name plus the update tag if a
                        // file of that name exists at the destination, otherwise the new tag.
                        infoArea.setText(infoArea.getText().concat(zipentry.getName()));
                        if (new File(destinationDir+zipentry.getName()).exists()) 
                            infoArea.setText(infoArea.getText().concat(" ["+ResourceManager.getMessage("idUpdate")+"]\n") );
                        else
                            infoArea.setText(infoArea.getText().concat(" ["+ResourceManager.getMessage("idNew")+"]\n")  );
                    }
                    // Reached only when every entry passed, so the listing is shown enabled.
                    infoArea.setEnabled(true);         
                } catch (Exception ex) {
                	// Any failure while reading or checking the archive shows the same
                	// invalid-file message and also disables the contents label.
                	LogFile.logDebug("DatabaseUpdate",ResourceManager.getMessage("idInvalidDatabaseFile"));
                    infoArea.setText(ResourceManager.getMessage("idInvalidDatabaseFile"));
                    infoArea.setEnabled(false);
                    contentsLabel.setEnabled(false);
                } finally {
                    // Restores the approve button text and tooltip after every checked file,
                    // whichever way the check ended, then writes out the log.
                    chooser.setApproveButtonText(ResourceManager.getMessage("idImport"));
                    chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idImportsSelectedDatabase"));
                    LogFile.logDebug("DatabaseUpdate","Ended verifying a file.");
                    LogFile.saveLog(true);
                }
            } 
        } 
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        contentsLabel = new JLabel();
        scrollPane=new JScrollPane();
        infoArea=new JTextArea();

        contentsLabel.setText(ResourceManager.getMessage("idContents").concat(":"));
        contentsLabel.setEnabled(false);
        contentsLabel.setName(""); // NOI18N

        infoArea.setEditable(false);
        infoArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.setEnabled(false);

        scrollPane.setViewportView(infoArea);
        // The 10-pixel left gap plus the fixed 250-pixel scroll pane width gives the 260-pixel
        // preferred width set in the constructor.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(contentsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        // Vertically: the label, a 9-pixel gap, then the scroll pane at a fixed 272 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(contentsLabel)
                .addGap(9, 9, 9)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        // </editor-fold>//GEN-END:initComponents
    }
}
