/*
 * Shows the details of a project folder next to a file chooser and switches the chooser's approve
 * button between opening a project and opening a folder. The constructor builds a fixed layout
 * whose labels and fields start disabled, then registers the panel as a property listener on the
 * chooser it was given. Each selection or directory change builds the expected project file path
 * from the folder, loads it through ProjectFile and fills the read-only fields. Any failure clears
 * and disables them instead. The panel and the chooser share state only through the chooser's
 * events and its approve-button text.
 */
package gui.filechooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import resources.ResourceManager;

import app.project.ProjectFile;

/**
 * Right-side panel for project selection and opening
 */
public class ProjectInfoPanel extends JPanel implements PropertyChangeListener {
    /**
     * Labels and fields start disabled in buildLayout and are enabled together only after a
     * project file loads, so a greyed panel shows that the selection is not a project.
     */
    private JLabel nameLabel;
    private JLabel creationDateLabel;
    private JLabel lastModifiedLabel;
    private JLabel descriptionLabel;
    private JTextField nameField;
    private JTextField creationDateField;
    private JTextField lastModifiedField;
    /**
     * Holds the text from the project's getDescription and sits inside scrollPane; descriptionArea
     * above it receives getDriveDescription instead.
     */
    private JTextArea notesArea;
    private JTextArea descriptionArea;
    private JPanel detailsPanel;
    private JScrollPane scrollPane;

    /**
     * buildLayout must run first because it creates every component; registering the listener
     * before it could deliver events to null fields.
     */
    public ProjectInfoPanel(JFileChooser chooser) {
        buildLayout();
        // Replaces the Tahoma font that buildLayout gave notesArea with the text field's font, so
        // this line must come after buildLayout to take effect.
        notesArea.setFont(nameField.getFont());
        // From here on, every property change of the chooser reaches propertyChange; the panel
        // never removes itself, so it stays attached as long as the chooser holds it.
        chooser.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A new selected file and a new current directory are both treated as a candidate project
        // folder, so entering a folder updates the panel just as selecting it does.
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName()) ||
            JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
            JFileChooser chooser = (JFileChooser)evt.getSource();
            // The new value is null when the selection is cleared; file.getPath then throws inside
            // the try, and the catch branch resets the panel.
            File file = (File)evt.getNewValue();

            try {
                // The project file is expected inside the folder and named after it: selecting
                // /data/Alpha gives /data/Alpha/Alpha.project, the same rule
                // ProjectManager.chooseProjectFile applies.
                File projectFile = new File(file.getPath() + File.separator + file.getName() + "." + "project");
                ProjectFile pf = new ProjectFile(projectFile.getPath());
                // Any exception from load, or from the getters below, sends control to the catch
                // branch, so the fields end up filled and enabled only when the whole sequence
                // succeeds.
                pf.load();

                nameField.setText(pf.getName());
                // toString gives the dates' default text form; a null date throws here and is
                // handled like an unloadable project.
                creationDateField.setText(pf.getCreationDate().toString());
                lastModifiedField.setText(pf.getModificationDate().toString());
                notesArea.setText(pf.getDescription());
                descriptionArea.setText(pf.getDriveDescription());
                // This enabling mirrors the disabling in the catch branch, so when a field is
                // added, both lists must change together.
                nameField.setEnabled(true);
                creationDateField.setEnabled(true);
                lastModifiedField.setEnabled(true);
                notesArea.setEnabled(true);
                nameLabel.setEnabled(true);
                creationDateLabel.setEnabled(true);
                lastModifiedLabel.setEnabled(true);
                descriptionLabel.setEnabled(true);

                // The button text says that approving opens the selected project rather than a
                // folder; the catch branch switches it back for any other selection.
                chooser.setApproveButtonText(ResourceManager.getMessage("idOpenProject"));
                chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idOpensSelectedProject"));
            } catch (Exception e) {
                // Clears and disables everything so that details from an earlier project do not
                // stay visible for a folder that is not a project.
                nameField.setText("");
                creationDateField.setText("");
                lastModifiedField.setText("");
                notesArea.setText("");
                descriptionArea.setText("");
                nameField.setEnabled(false);
                creationDateField.setEnabled(false);
                lastModifiedField.setEnabled(false);
                notesArea.setEnabled(false);
                nameLabel.setEnabled(false);
                creationDateLabel.setEnabled(false);
                lastModifiedLabel.setEnabled(false);
                descriptionLabel.setEnabled(false);

                // These are the same messages that ProjectManager.chooseFolder uses for its
                // button, so a non-project folder reads as a plain folder choice.
                chooser.setApproveButtonText(ResourceManager.getMessage("idOpenFolder"));
                chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idOpensSelectedFolder"));
            }
        }
    }

    /**
     * Lays out a single column in detailsPanel, rows 0 to 8: name label and field, creation date
     * pair, last modification pair, description label and area, then the scrolled notes area. Each
     * label after the first gets a 10-pixel top inset to set the pairs apart.
     */
    private void buildLayout() {
        detailsPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        creationDateLabel = new JLabel();
        creationDateField = new JTextField();
        lastModifiedLabel = new JLabel();
        lastModifiedField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionArea = new JTextArea();
        scrollPane = new JScrollPane();
        notesArea = new JTextArea();

        // Minimum and preferred size are both 270 by 400, so layouts that respect the minimum keep
        // the panel at least that large.
        setMinimumSize(new Dimension(270, 400));
        setPreferredSize(new Dimension(270, 400));
        setLayout(new GridBagLayout());

        detailsPanel.setBorder(BorderFactory.createLineBorder(Color.white));
        detailsPanel.setMinimumSize(new Dimension(200, 270));
        detailsPanel.setPreferredSize(new Dimension(200, 270));
        detailsPanel.setLayout(new GridBagLayout());

        nameLabel.setText(ResourceManager.getMessage("idProjectName"));
        nameLabel.setEnabled(false);
        // A maximum of 32767 in each direction leaves the component free to grow; its width comes
        // from the HORIZONTAL fill with weightx 1.
        nameLabel.setMaximumSize(new Dimension(32767, 32767));
        nameLabel.setMinimumSize(new Dimension(50, 16));
        nameLabel.setPreferredSize(new Dimension(50, 16));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(3, 3, 3, 3);
        detailsPanel.add(nameLabel, c);

        nameField.setEditable(false);
        nameField.setEnabled(false);
        nameField.setMaximumSize(new Dimension(32767, 32767));
        nameField.setMinimumSize(new Dimension(50, 20));
        nameField.setPreferredSize(new Dimension(50, 20));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(0, 3, 3, 3);
        detailsPanel.add(nameField, c);

        // Only this label gets ": " appended in code; the other labels show their resource text as
        // it is.
        creationDateLabel.setText(ResourceManager.getMessage("idCreationDate")+": ");
        creationDateLabel.setEnabled(false);
        creationDateLabel.setMaximumSize(new Dimension(32767, 32767));
        creationDateLabel.setMinimumSize(new Dimension(50, 16));
        creationDateLabel.setPreferredSize(new Dimension(50, 16));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(10, 3, 3, 3);
        detailsPanel.add(creationDateLabel, c);

        creationDateField.setEditable(false);
        creationDateField.setEnabled(false);
        creationDateField.setMaximumSize(new Dimension(32767, 32767));
        creationDateField.setMinimumSize(new Dimension(50, 20));
        creationDateField.setPreferredSize(new Dimension(50, 20));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(0, 3, 3, 3);
        detailsPanel.add(creationDateField, c);

        lastModifiedLabel.setText(ResourceManager.getMessage("idLastModification"));
        lastModifiedLabel.setEnabled(false);
        lastModifiedLabel.setMaximumSize(new Dimension(32767, 32767));
        lastModifiedLabel.setMinimumSize(new Dimension(50, 16));
        lastModifiedLabel.setPreferredSize(new Dimension(50, 16));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(10, 3, 3, 3);
        detailsPanel.add(lastModifiedLabel, c);

        lastModifiedField.setEditable(false);
        lastModifiedField.setEnabled(false);
        lastModifiedField.setMaximumSize(new Dimension(32767, 32767));
        lastModifiedField.setMinimumSize(new Dimension(50, 20));
        lastModifiedField.setPreferredSize(new Dimension(50, 20));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 5;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(0, 3, 3, 3);
        detailsPanel.add(lastModifiedField, c);

        descriptionLabel.setText(ResourceManager.getMessage("idDescription"));
        descriptionLabel.setEnabled(false);
        descriptionLabel.setMaximumSize(new Dimension(32767, 32767));
        descriptionLabel.setMinimumSize(new Dimension(50, 16));
        descriptionLabel.setPreferredSize(new Dimension(50, 16));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 6;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(10, 3, 3, 3);
        detailsPanel.add(descriptionLabel, c);

        descriptionArea.setEditable(false);
        // The fixed light grey background and grey border make the non-editable area look like a
        // text field; a preferred height of 32 keeps it short.
        descriptionArea.setBackground(new Color(240, 240, 240));
        descriptionArea.setFont(new Font("Tahoma", 0, 11));
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setBorder(BorderFactory.createLineBorder(new Color(160, 160, 160)));
        descriptionArea.setMaximumSize(new Dimension(32767, 32767));
        descriptionArea.setMinimumSize(new Dimension(50, 32));
        descriptionArea.setPreferredSize(new Dimension(50, 32));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 7;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.insets = new Insets(0, 3, 3, 3);
        detailsPanel.add(descriptionArea, c);

        // The scroll pane starts small at 150 by 16, but its BOTH fill and weighty of 1 below let
        // it take all the vertical space the other rows leave.
        scrollPane.setMinimumSize(new Dimension(150, 16));
        scrollPane.setPreferredSize(new Dimension(150, 16));

        notesArea.setEditable(false);
        notesArea.setFont(new Font("Tahoma", 0, 11));
        notesArea.setLineWrap(true);
        notesArea.setWrapStyleWord(true);
        notesArea.setEnabled(false);
        notesArea.setMinimumSize(new Dimension(150, 16));
        notesArea.setPreferredSize(new Dimension(150, 16));
        scrollPane.setViewportView(notesArea);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 8;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 3;
        c.ipady = 3;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0d;
        c.weighty = 1.0d;
        c.insets = new Insets(10, 3, 3, 3);
        detailsPanel.add(scrollPane, c);

        // detailsPanel is the panel's only child and fills it, with a 10-pixel left inset
        // separating it from whatever sits to its left.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 3;
        c.ipady = 3;
        c.weightx = 1.0d;
        c.weighty = 1.0d;
        c.insets = new Insets(0, 10, 0, 0);
        add(detailsPanel, c);
    }
}
