/*
 * Lists the project files that belong to one drive and lets the user pick one. The constructor
 * first installs a placeholder model, then scans the current project's entries and replaces it
 * with File objects for every entry whose drive equals the given one, selecting the first.
 */
package gui.project;

import business.Drive;

import java.io.File;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import gui.filechooser.ProjectManager;
import resources.ResourceManager;

public class FileListPanel extends JPanel {

    /**
     * Number of entries matched for the drive, counted once while loading; the user's selection
     * does not change it.
     */
    private int selectedCount = 0;
    private JScrollPane fileScrollPane;
    private JLabel messageLabel;
    private JList fileList;

    public FileListPanel(Drive drive) {
        this.initComponents();
        this.loadFiles(drive);
    }

    private void loadFiles(Drive drive) {
        DefaultListModel model = new DefaultListModel();
        model.clear();
        // Each entry is an Object array with the drive at index 0 and the file path at index 1.
        Enumeration elements = ProjectManager.getCurrentProject().getEntries().elements();

        while (elements.hasMoreElements()) {
            Object[] dataType = (Object[]) elements.nextElement();
            // Compared with equals, so only entries whose stored drive equals the given one are
            // listed.
            if (dataType[0].equals(drive)) {
                model.addElement(new File((String) dataType[1]));
                ++this.selectedCount;
            }
        }

        this.fileList.setModel(model);
        // With no matching entries nothing gets selected, and getSelectedFile then returns null.
        this.fileList.setSelectedIndex(0);
    }

    public File getSelectedFile() {
        return (File) this.fileList.getSelectedValue();
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    private void initComponents() {
        this.fileScrollPane = new JScrollPane();
        this.fileList = new JList();
        this.messageLabel = new JLabel();
        this.fileList.setModel(new PlaceholderListModel(this));
        // Mode 0 is single selection.
        this.fileList.setSelectionMode(0);
        this.fileScrollPane.setViewportView(this.fileList);
        // Wrapping the text in HTML lets the label break it over several lines.
        this.messageLabel.setText("<html><body>" + ResourceManager.getMessage("idSelectFileFromList") + "</body></html>");
        // Alignment 1 is TOP.
        this.messageLabel.setVerticalAlignment(1);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.messageLabel, -1, 123, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.fileScrollPane, -1, 338, 32767).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.messageLabel, GroupLayout.Alignment.LEADING, -1, 99, 32767).addComponent(this.fileScrollPane, GroupLayout.Alignment.LEADING, -1, 99, 32767)).addContainerGap()));
    }
}
