/*
 * Shows one drive parameter at a time. A spinner steps through the drive's parameter numbers, and
 * the panel shows the chosen parameter's name and its formatted current value with its label.
 * Spinner changes reach selectParameter through SpinnerChangeListener; selectParameter looks the
 * number up in the drive and hands the parameter to observers through notifyParameters. While
 * observing, update watches the ParameterMonitor and refreshes the value when a type-1 message
 * carries the shown parameter's number, or greys the fields when the panel is inactive. The browse
 * button opens a modal ParameterPanel dialog below this panel for entering a new user setting.
 */
package gui.drive;

import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import app.process.ParameterMonitor;
import gui.dialog.ObservablePanel;
import gui.util.CyclicListModel;
import gui.util.SwingLayoutUtils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import main.Application;

import resources.ResourceManager;

import ui.UiConstants;

/**
 * Application panel for viewing parameters from the online device.
 */
public class ParameterPanel2 extends ObservablePanel {

    private final Drive drive;  //parent drive
    /**
     * Starts as the parameter for the constructor's parameterid and is replaced on every
     * selectParameter call.
     */
    private Parameter parameter;  //parameter to view

    private javax.swing.JButton browseButton;
    private javax.swing.JSpinner valueSpinner;
    private javax.swing.JTextField parameterNameField;
    private javax.swing.JTextField userSettingField;
 
    /**
     * Parameter panel constructor.
     * @param observer monitor supplying the drive
     * @param parameterid number of the parameter shown first
     */
    public ParameterPanel2(ParameterMonitor observer, int parameterid) {
        super(observer);
        
        // Must run before clearFields and setToolTips, because those methods use components that
        // initComponents creates.
        initComponents();
        // Follows the 230 by 70 sizing in initComponents and asks the shared helper for a width of
        // 32767 and a height of 75.
        SwingLayoutUtils.setPanelPreferredSize(this, 32767, 75);

        // Replaces the designer placeholder texts "jTextField1" and "jTextField2" and sets the
        // button caption.
        clearFields();
        setToolTips();

        // drive is assigned before the spinner listener is attached. Setting the spinner value
        // below can fire selectParameter, which reads drive.
        drive = observer.getDrive();
        parameter = drive.getParameters().findParameterByNumber(parameterid);

        // Spinner entries are parameter numbers as strings, in list order. For example, parameters
        // 1, 2 and 5 give "1", "2" and "5".
        Vector<String> parameterSet = new Vector<>();
        ParameterList parameters = drive.getParameters().getAllParameters();
        for (int i = 0; i < parameters.size(); i++) {
            Parameter param = parameters.getParameterAt(i);
            parameterSet.add(Integer.toString(param.number));
        }

        // The model is installed before the change listener is added, so installing it does not
        // call selectParameter.
        CyclicListModel model = new CyclicListModel(parameterSet);
        valueSpinner.setModel(model);
        model.addChangeListener(new SpinnerChangeListener(this));
        // The value is passed as a String to match the model's elements. A resulting change event
        // runs selectParameter(parameterid).
        valueSpinner.setValue(Integer.toString(parameterid));

        applyFonts();
        // configureFields centres the spinner text after setModel, because setModel can replace
        // the spinner's default editor.
        configureFields();
    }

    private void clearFields() {
        browseButton.setText("...");
        parameterNameField.setText("");
        userSettingField.setText("");
    }

    private void applyFonts() {
        valueSpinner.setFont(UiConstants.DEFAULT_LABEL_FONT);
        parameterNameField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        userSettingField.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    private void setToolTips() {
        valueSpinner.setToolTipText(ResourceManager.getMessage("idParameter"));
        parameterNameField.setToolTipText(ResourceManager.getMessage("idFunction"));
        // The tooltip joins the user setting and unit messages with " + ".
        userSettingField.setToolTipText(ResourceManager.getMessage("idUserSetting") + " + " + ResourceManager.getMessage("idUnit"));
        browseButton.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
    }

    private void configureFields() {
        parameterNameField.setEditable(false);
        userSettingField.setEditable(false);
        // The leading space keeps the border title off the border line.
        setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idParameter")));
        SwingLayoutUtils.centerSpinnerText(valueSpinner);
    }

    /**
     * Updates parameter on VALUE and TEXT change.
     * @param paramid number of the parameter to show
     */
    public void selectParameter(int paramid) {

        // Each spinner change and each startObserving call run this lookup against the drive's
        // full parameter set.
        parameter = drive.getParameters().findParameterByNumber(paramid);

        // The browse button is shown only for modifiable parameters.
        if (parameter.modifiable) {
            browseButton.setEnabled(true);
            browseButton.setVisible(true);
        }
        else  {
            browseButton.setEnabled(false);
            browseButton.setVisible(false);
        }
        // After the modifiable check, edit permission can still hide the button. It ends up
        // visible only when the parameter is modifiable and Application allows editing.
        if (browseButton.isVisible())
            browseButton.setVisible(Application.isEditAllowed());
        
        parameterNameField.setText(parameter.name);
        // Value and label are joined by two spaces, or followed by two trailing spaces when the
        // label is null. For example, "50" with label "Hz" gives "50  Hz". refreshUserSetting
        // joins them with one space, so its first comparison after a selection differs and it
        // rewrites the field.
        String value = UserSettingConverter.formatCurrentValue(parameter) + "  " + ((parameter.label != null)? parameter.label : "");
        userSettingField.setText(value);
        
        // Observers receive a one-element list that holds only the newly selected parameter.
        ParameterList parameters = new ParameterList();
        parameters.addParameter(parameter);
        this.notifyParameters(parameters);
    }

    /**
     * Opens Dialog for a NEW USER SETTING.
     */
    public void openNewUserSettingDialog() {

        // The editor panel is built for the same drive and the currently shown parameter number.
        ParameterPanel frame = new ParameterPanel(drive, parameter.number);
        String title = ResourceManager.getMessage("idNewUserSetting");

        // The dialog is owned by this panel's root component, which the cast requires to be a
        // Window.
        JDialog dialog = new JDialog((Window) SwingUtilities.getRoot(this), title);
        // APPLICATION_MODAL makes setVisible below block until the dialog closes.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

        dialog.getContentPane().add(frame);
        dialog.setResizable(false);
        dialog.pack();

        //location:
        int edge = getWidth();
        // The fixed 260 by 145 bounds override the packed size. The dialog's left edge sits 3
        // pixels left of this panel and its top at the panel's bottom. For example, a panel at
        // (100, 200) with height 75 puts the dialog at (97, 275). getLocationOnScreen requires the
        // panel to be showing.
        dialog.setBounds(getLocationOnScreen().x - 3, getLocationOnScreen().y + getHeight(), 260, 145);

        // Because the dialog is modal, this call returns only after the user closes it.
        dialog.setVisible(true);
    }

    /**
     * EVENT: browse button clicked.
     * @param e the action event
     */
    void onBrowseClicked(ActionEvent e) {
        openNewUserSettingDialog();
    }

    /**
     * Registers first, then reselects the current parameter, so the fields are filled and
     * observers are notified before monitor updates arrive.
     */
    public void startObserving() {
        observer.addObserver(this);
        selectParameter(parameter.number);
    }

    /**
     * Notifies observers of the change while still registered, then unregisters from the monitor.
     */
    public void stopObserving() {
        notifyChanged();
        observer.deleteObserver(this);
    }

    @Override
    protected void setActive(boolean active) {
        // On activation, a visible button is checked again against the current edit permission. A
        // hidden button stays hidden.
        if (active && browseButton.isVisible())
            browseButton.setVisible(Application.isEditAllowed());
        super.setActive(active);

        // All four controls follow the active flag, including the spinner.
        browseButton.setEnabled(active);
        valueSpinner.setEnabled(active);
        parameterNameField.setEnabled(active);
        userSettingField.setEnabled(active);
    }

    @Override
    public void update(Observable obs, Object obj) {
        // The superclass handles the update first; the panel-specific handling below only adds to
        // it.
        super.update(obs, obj);

        //observing Device output:
        if (obs instanceof ParameterMonitor) {
            try {
                // Only type-1 messages whose id equals the shown parameter's number get past this
                // check. A NullPointerException here or in the calls below is caught and dropped,
                // which leaves the fields as they were.
                if (((ParameterMonitor) obs).getMessageType(obj) == 1 &&
                    ((ParameterMonitor) obs).getIdFromMessage(obj) == parameter.number) {

                    // Active panels show the new value; inactive ones grey out the name, value and
                    // button.
                    if (this.isActive())
                        refreshUserSetting();
                    else
                        disableControls();
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Shows the parameter's current user setting; synchronized against concurrent updates.
     */
    private synchronized void refreshUserSetting() {
        // Each call also re-enables the name field, the value field and the button, undoing
        // disableControls. Exceptions are printed to standard output and not rethrown.
        try {
            // find its new value:
            String value = UserSettingConverter.formatCurrentValue(parameter) + ((parameter.label != null) ? " " + parameter.label : "");
            // The text is written only when it differs, since setText replaces the document even
            // for identical text.
            if (!value.equals(userSettingField.getText()))
                userSettingField.setText(value);
            parameterNameField.setEnabled(true);
            userSettingField.setEnabled(true);
            browseButton.setEnabled(true);
        } catch (Exception e) {
            System.out.println("Error: " + e.getLocalizedMessage() + "\n");
        }
    }

    /**
     * Disables controls for parameter panel.
     */
    private void disableControls() {
        // The spinner keeps its enabled state; only the three display controls are greyed.
        parameterNameField.setEnabled(false);
        userSettingField.setEnabled(false);
        browseButton.setEnabled(false);
    }

    /**
     * Builds a two-by-two grid: spinner and name field in row 0, browse button and user setting
     * field in row 1. Only column 1 has weightx 1.0, so extra width goes to the two text fields.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        valueSpinner = new JSpinner();
        parameterNameField = new JTextField();
        browseButton = new JButton();
        userSettingField = new JTextField();

        setMinimumSize(new Dimension(230, 70));
        setPreferredSize(new Dimension(230, 70));
        setLayout(new GridBagLayout());

        valueSpinner.setMinimumSize(new Dimension(60, 20));
        valueSpinner.setPreferredSize(new Dimension(60, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(valueSpinner, gridBagConstraints);

        parameterNameField.setEditable(false);
        parameterNameField.setText("jTextField1");
        parameterNameField.setMaximumSize(new Dimension(32767, 32767));
        parameterNameField.setMinimumSize(new Dimension(130, 18));
        parameterNameField.setPreferredSize(new Dimension(130, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(parameterNameField, gridBagConstraints);

        browseButton.setMaximumSize(new Dimension(32767, 32767));
        browseButton.setMinimumSize(new Dimension(60, 19));
        browseButton.setPreferredSize(new Dimension(60, 19));
        browseButton.addActionListener(new BrowseActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(browseButton, gridBagConstraints);

        userSettingField.setEditable(false);
        userSettingField.setText("jTextField2");
        userSettingField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        userSettingField.setMinimumSize(new java.awt.Dimension(130, 18));
        userSettingField.setPreferredSize(new java.awt.Dimension(130, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(userSettingField, gridBagConstraints);
    }//GEN-END:initComponents
}
