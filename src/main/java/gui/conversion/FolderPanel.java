/*
 * Builds a Swing panel that shows the current projects folder and lets the user pick a new one,
 * either by browsing or by ticking the default-folder box, then applies it after a yes/no
 * confirmation. The handlers keep three pieces of shared state in step with the read-only new-path
 * field: the changed flag, the pending path that Apply commits, and the last custom path restored
 * when the default box is cleared. The browse, toggle and property-change handlers each end in
 * updateButtons, which derives whether Apply and browse are enabled from the field texts. Applying
 * writes the path to the application settings and to ProjectManager.defaultDirectory, then reloads
 * the display from the latter. The constructor picks the normal mode or a fully disabled mode.
 */
package gui.conversion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import app2.DebugLog;

import gui.filechooser.ProjectManager;

import main.Application;

import resources.ResourceManager;

public class FolderPanel extends JPanel {

    /**
     * Set when the new path differs from the current one; onApply commits nothing while it is
     * false.
     */
    private boolean changed = false;
    /**
     * Path that onApply writes to the settings; empty means nothing is pending, and since
     * pathExists rejects empty, isValidSelection is then false.
     */
    private String pendingPath = "";
    /**
     * Earlier text of the new-path field, saved before the default path or a browsed folder
     * replaces it and put back when the default box is unticked; it starts empty, so unticking
     * before any save clears the field.
     */
    private String lastCustomPath = "";

    /**
     * canChangeFolder chooses between the normal mode and a mode where every input is disabled and
     * a warning is shown.
     */
    public FolderPanel(boolean canChangeFolder) {
        initComponents();

        // Drops the light gray line borders that initComponents gave these three labels, so they
        // draw without an outline.
        currentPathLabel.setBorder(null);
        newPathLabel.setBorder(null);
        statusLabel.setBorder(null);
        // The warning label's white border is set again by whichever mode method runs next;
        // setOpaque lets the label paint its own background.
        Border lineBorder = BorderFactory.createLineBorder(Color.WHITE, 1);
        currentPathField.setBorder(lineBorder);
        warningLabel.setBorder(lineBorder);
        warningLabel.setOpaque(true);

        if (canChangeFolder) {
            showCurrentFolderMode();
        } else {
            showDisabledMode();
        }

    }

    /**
     * Clears the pending path, the new-path field and the changed flag; the checkbox and the saved
     * custom path are left as they are.
     */
    public void reset() {
        setPendingPath("");
        newPathField.setText("");
        setChanged(false);
    }

    /**
     * True only when a pending path is set and names an existing entry; getPendingPath also writes
     * two debug log lines on each call.
     */
    public boolean isValidSelection() {
        return pathExists(getPendingPath());
    }

    /**
     * Creates every child component, attaches the listeners and lays the components out on the
     * inner titled panel in a three-column grid: the path labels and fields fill rows 0 to 3, with
     * browse beside the new field, followed by the checkbox, separator, warning, status and Apply
     * rows.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        panel = new JPanel();
        currentPathLabel = new JLabel();
        currentPathField = new JTextField();
        newPathLabel = new JLabel();
        newPathField = new JTextField();
        browseButton = new JButton();
        useDefaultCheckBox = new JCheckBox();
        separator = new JSeparator();
        warningLabel = new JLabel();
        applyButton = new JButton();
        statusLabel = new JLabel();

        setMinimumSize(new Dimension(410, 250));
        setPreferredSize(new Dimension(410, 250));
        setLayout(new GridBagLayout());

        panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idChangeDefaultFolder")));
        panel.setToolTipText("");
        panel.setMinimumSize(new Dimension(300, 180));
        panel.setName("");
        panel.setPreferredSize(new Dimension(300, 180));
        panel.setLayout(new GridBagLayout());

        currentPathLabel.setText(ResourceManager.getMessage("idPath") + ":");
        currentPathLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        currentPathLabel.setMaximumSize(new Dimension(32767, 32767));
        currentPathLabel.setMinimumSize(new Dimension(100, 16));
        currentPathLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(currentPathLabel, gridBagConstraints);

        // Read-only; its text is only set by the two mode methods.
        currentPathField.setEditable(false);
        currentPathField.setHorizontalAlignment(SwingConstants.LEFT);
        currentPathField.setMaximumSize(new Dimension(32767, 32767));
        currentPathField.setMinimumSize(new Dimension(100, 22));
        currentPathField.setPreferredSize(new Dimension(100, 22));
        currentPathField.setScrollOffset(50);
        // The hover listener refreshes the tooltip with the full path, which may not fit the
        // field's width.
        currentPathField.addMouseListener(new CurrentPathHoverListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(currentPathField, gridBagConstraints);

        newPathLabel.setText(ResourceManager.getMessage("idNew") + ":");
        newPathLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        newPathLabel.setMaximumSize(new Dimension(32767, 32767));
        newPathLabel.setMinimumSize(new Dimension(100, 16));
        newPathLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(newPathLabel, gridBagConstraints);

        // The user cannot type here; text arrives only from the browse chooser, the default box,
        // reset or the mode methods.
        newPathField.setEditable(false);
        newPathField.setForeground(new Color(51, 51, 255));
        newPathField.setHorizontalAlignment(SwingConstants.LEFT);
        newPathField.setMaximumSize(new Dimension(32767, 32767));
        newPathField.setMinimumSize(new Dimension(100, 22));
        newPathField.setPreferredSize(new Dimension(100, 22));
        newPathField.setScrollOffset(50);
        newPathField.addMouseListener(new NewPathHoverListener(this));
        // The property listener forwards to onNewPathChanged, which compares this field with the
        // current path.
        newPathField.addPropertyChangeListener(new NewPathChangeListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Spans two columns so the browse button fits in column 2 of the same row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(newPathField, gridBagConstraints);

        browseButton.setText("...");
        browseButton.setToolTipText(resources.ResourceManager.getMessage("idSelectFolder"));
        browseButton.setMaximumSize(new Dimension(32767, 32767));
        browseButton.setMinimumSize(new Dimension(40, 22));
        browseButton.setPreferredSize(new Dimension(40, 22));
        browseButton.addActionListener(new RelayActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(browseButton, gridBagConstraints);

        useDefaultCheckBox.setText(ResourceManager.getMessage("idUseDefaultFolder"));
        // The left inset of -2 moves the checkbox content 2 pixels left.
        useDefaultCheckBox.setMargin(new Insets(2, -2, 2, 2));
        useDefaultCheckBox.setMaximumSize(new Dimension(32767, 32767));
        useDefaultCheckBox.setMinimumSize(new Dimension(100, 16));
        useDefaultCheckBox.setPreferredSize(new Dimension(100, 16));
        useDefaultCheckBox.addActionListener(new SecondRelayListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(useDefaultCheckBox, gridBagConstraints);

        separator.setMinimumSize(new Dimension(100, 8));
        separator.setPreferredSize(new Dimension(100, 8));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(separator, gridBagConstraints);

        warningLabel.setForeground(new Color(255, 51, 0));
        warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
        warningLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        warningLabel.setMaximumSize(new Dimension(32767, 32767));
        warningLabel.setMinimumSize(new Dimension(100, 16));
        warningLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(warningLabel, gridBagConstraints);

        applyButton.setText(resources.ResourceManager.getMessage("idApply"));
        applyButton.setToolTipText(resources.ResourceManager.getMessage("idChangeFolder"));
        applyButton.setMaximumSize(new Dimension(32767, 32767));
        applyButton.setMinimumSize(new Dimension(100, 22));
        applyButton.setPreferredSize(new Dimension(100, 22));
        applyButton.addActionListener(new FirstRelayListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // Apply sits on row 8, below the status row, right-aligned across columns 1 and 2.
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(applyButton, gridBagConstraints);

        statusLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(50, 16));
        statusLabel.setPreferredSize(new Dimension(50, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        // The status row is the only one with vertical weight, so it takes any extra height and
        // keeps Apply at the bottom.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        panel.add(statusLabel, gridBagConstraints);

        // The inner panel fills the whole outer panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(panel, gridBagConstraints);

    }

    /**
     * Commits only when the flag is set, the pending path exists and the user answers Yes; any
     * other outcome discards the selection through reset.
     */
    void onApply(ActionEvent actionEvent) {
        if (isChanged() && isValidSelection()) {
            String s = resources.ResourceManager.getMessage("idAreYouSureChangeProjectFolder");
            int result = JOptionPane.showConfirmDialog(null, s, getName(), JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                // Saves the new path in the settings and passes it to
                // Application.setDefaultFileName.
                Application.getSettings().setProjectsPath(getPendingPath());
                Application.setDefaultFileName(getPendingPath());
                // Order matters: defaultDirectory is refreshed from the settings before
                // showCurrentFolderMode reads it back into the current-path field and clears the
                // new one.
                ProjectManager.defaultDirectory = Application.getSettings().getProjectsPath();
                showCurrentFolderMode();
            } else {
                reset();
            }
        } else {
            reset();
        }

    }

    /**
     * Ticking puts the default projects path in the field and makes it pending; unticking restores
     * lastCustomPath. Example: with current /a, field /b and default /d, ticking saves /b and
     * shows /d; unticking shows /b again and sets changed because /b differs from /a.
     */
    void onUseDefaultToggled(ActionEvent actionEvent) {

        // Save a non-default custom path
        if (!newPathField.getText().equals(Application.getSettings().defaultProjectsPath()) && !newPathField.getText().isEmpty()) {
            lastCustomPath = newPathField.getText();
        }

        if (useDefaultCheckBox.isSelected()) {
            newPathField.setText(Application.getSettings().defaultProjectsPath());
            // changed is set even if the default is already the current path; updateButtons then
            // still disables Apply because the two texts match.
            changed = true;
            pendingPath = newPathField.getText();
        } else {
            // Restore the saved custom path.
            newPathField.setText(lastCustomPath);
            pendingPath = lastCustomPath;
            // If nothing was saved, lastCustomPath is empty, so the field clears, pendingPath
            // becomes empty and updateButtons keeps Apply disabled.
            changed = !newPathField.getText().equals(currentPathField.getText());
        }

        updateButtons();
    }

    /**
     * Lets the user pick a folder and makes it pending unless it is empty or equals the current
     * folder. A missing path only triggers an information message and still becomes pending;
     * onApply later refuses it through isValidSelection. Example: current /a, empty field, chooser
     * returns a missing /b: message shown, changed true, pendingPath /b, Apply enabled.
     */
    final void onBrowse(ActionEvent actionEvent) {
        String folder = ProjectManager.chooseFolder(this);
        // Remember the previous value as the custom path; it is restored when
        // the default folder option is unchecked.
        if (!newPathField.getText().equals(folder)) {
            // Unlike the toggle handler, this saves the previous text even when it is empty or the
            // default path.
            lastCustomPath = newPathField.getText();
        }
        newPathField.setText(folder);
        if (newPathField.getText().equals(currentPathField.getText()) || newPathField.getText().isEmpty()) { // identical to current folder or empty, so nothing to change
            // pendingPath is cleared as well, so isValidSelection fails for this selection.
            changed = false;
            pendingPath = "";
        } else {
            if (!pathExists(newPathField.getText())) {
                String s = resources.ResourceManager.getMessage("idInvalidPath");
                JOptionPane.showMessageDialog(null, s, resources.ResourceManager.getMessage("idMessage"), JOptionPane.INFORMATION_MESSAGE);
            }
            changed = true;
            // Takes the chooser's returned value, which matches the field text just set.
            pendingPath = folder;
        }
        updateButtons();
    }

    /**
     * Only recomputes changed by comparing the field with the current path; pendingPath stays as
     * the browse or toggle handler set it.
     */
    void onNewPathChanged(PropertyChangeEvent propertyChangeEvent) {
        if (newPathField.getText().equals(currentPathField.getText())) {
            changed = false;
        } else {
            changed = true;
        }

        updateButtons();
    }

    /**
     * Runs on mouse entry so the tooltip shows the whole new path even when the field is too
     * narrow for it.
     */
    void updateNewPathTooltip(MouseEvent evt) {
        newPathField.setToolTipText(newPathField.getText());
    }

    /**
     * Same as for the new path, applied to the current-path field.
     */
    void updateCurrentPathTooltip(MouseEvent evt) {
        currentPathField.setToolTipText(currentPathField.getText());
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Sets the flag without refreshing the buttons.
     */
    public void setChanged(boolean b) {
        changed = b;
    }

    /**
     * Each call logs the current and pending paths through DebugLog before returning, so a
     * confirmed apply writes these lines three times.
     */
    public String getPendingPath() {
        DebugLog.info("[folder] from: " + currentPathField.getText());
        DebugLog.info("[folder] to: " + pendingPath);
        return pendingPath;
    }

    /**
     * Stores the value as given; callers pass an empty string to mean nothing is pending.
     */
    public void setPendingPath(String pendingPath) {
        this.pendingPath = pendingPath;
    }

    /**
     * An empty string returns false before any File is built; otherwise the result is true for any
     * existing entry, a plain file as well as a folder. A null path throws NullPointerException
     * from isEmpty.
     */
    public boolean pathExists(String path) {
        // Check for empty string
        if (path.isEmpty()) {
            return false;
        }

        File dir = new File(path);
        if (dir.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Browse stays off while the default box is ticked or newPathLabel is disabled, which only
     * showDisabledMode does. Apply is on only for a non-empty new path that differs from the
     * current one; with current /a, a field of /a or an empty field gives off, and /b gives on.
     */
    private void updateButtons() {
        browseButton.setEnabled(!useDefaultCheckBox.isSelected() && newPathLabel.isEnabled());
        if (newPathField.getText().equals(currentPathField.getText())) {
            applyButton.setEnabled(false);
        } else if (!newPathField.getText().isEmpty()) {
            applyButton.setEnabled(true);
        } else {
            applyButton.setEnabled(false);
        }
    }

    /**
     * Reloads the current folder from ProjectManager.defaultDirectory and clears the new path.
     * Apply ends up disabled.
     */
    private void showCurrentFolderMode() {
        // Both fields are made read-only, but unlike showDisabledMode nothing is disabled, so
        // browse and the default box keep their earlier state.
        applyButton.setEnabled(false);
        currentPathField.setEditable(false);
        newPathField.setEditable(false);
        // The white border here and the light gray one in showDisabledMode are what tell the two
        // modes apart.
        newPathField.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        currentPathField.setText(ProjectManager.defaultDirectory);
        newPathField.setText("");
        // Light gray border on the empty warning label; showDisabledMode swaps it for white when
        // it shows text.
        warningLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        setPendingPath("");
        setChanged(false);
        applyButton.setEnabled(false);
    }

    /**
     * Turns off every input and both path labels and shows the warning message; disabling
     * newPathLabel also keeps updateButtons from enabling browse again.
     */
    private void showDisabledMode() {
        applyButton.setEnabled(false);
        currentPathField.setEnabled(false);
        newPathField.setEnabled(false);
        newPathField.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        currentPathField.setText(ProjectManager.defaultDirectory);
        newPathField.setText("");
        browseButton.setEnabled(false);
        useDefaultCheckBox.setEnabled(false);
        warningLabel.setText(resources.ResourceManager.getMessage("idFolderOptionWarning"));
        warningLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        applyButton.setEnabled(false);
        currentPathLabel.setEnabled(false);
        newPathLabel.setEnabled(false);
    }

    /**
     * Child components, created in initComponents and read by all the handlers.
     */
    private JButton applyButton;
    private JButton browseButton;
    private JTextField currentPathField;
    private JLabel currentPathLabel;
    private JTextField newPathField;
    private JLabel newPathLabel;
    private JPanel panel;
    private JSeparator separator;
    private JLabel statusLabel;
    private JCheckBox useDefaultCheckBox;
    private JLabel warningLabel;
}
