/*
 * Swing panel that shows and edits a drive's speed setting in one of two units, primary and
 * secondary, chosen in a combo box. The caller hands over its widgets through bindWidgets, which
 * fills them and forces a first refresh. While the panel is started it observes a
 * ParameterMonitor. update() marks each speed parameter as its message arrives, and once all have
 * come in it reloads driveState and functionIndex from the drive and refreshes the range and
 * setting fields. applyValue turns the typed value back into a raw integer and writes it through
 * the drive setter that matches the selected unit.
 */
package gui.drive;

import business.Parameter;
import business.SpeedControledDrive;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import app.process.ParameterMonitor;
import gui.dialog.ObservablePanel;
import gui.util.GuiUtils;
import main.Application;
import resources.ResourceManager;
import ui.UiConstants;

public abstract class DriveParameterPanel extends ObservablePanel implements PanelLifecycle {

    /**
     * The units in which this parameter is used.
     */
    protected String primaryName;
    /**
     * Alternative unit label taken from drive.getResolution(). Either name may be null:
     * populateFields then offers only the other one, or a single empty entry if both are null.
     */
    protected String secondaryName;
    /**
     * The drive we are controlling.
     */
    protected SpeedControledDrive drive;
    /**
     * Speed parameter whose minimum, maximum, value and number feed the range text, the border
     * title and the value field; the constructor forces its scale to 1.
     */
    private final Parameter parameter;
    private final ParameterList parameters;

    /**
     * One flag per entry of parameters, set as that parameter's message arrives. All flags are
     * cleared together once every one is set, so a refresh happens once per full round.
     */
    private final boolean[] received;
    /**
     * For each entry, whether the last message for that parameter reported a changed value; any
     * true entry at the end of a round forces the refresh.
     */
    private final boolean[] receivedValues;

    /**
     * Last value read from drive.getMaxSpeed(). onStateChanged compares against it to detect a
     * change, and it is the state argument passed to toRpm.
     */
    int driveState;
    boolean functionChanged;
    /**
     * Allows one non-forced refresh to run after bindWidgets; refresh clears it.
     */
    private boolean needsRefresh = true;

    /**
     * Offset read from drive.getOffset(), passed as the step argument of formatInt and
     * doubleToRawValue in the primary unit.
     */
    int functionIndex;
    /**
     * Set by updateValues: 0 for the primary unit and 10 times the parameter scale for the
     * secondary unit.
     */
    int decimals;
    int endValue;
    int startValue;

    JFormattedTextField valueField;
    JTextField rangeField;
    JTextField settingField;
    JComboBox unitSelector;
    JTextField functionField;
    JButton sendButton;

    /**
     * The monitor's drive must be a SpeedControledDrive, or the cast fails. Both flag arrays are
     * sized from the speed parameter list, so the indices that parameters.indexOfNumber returns
     * address them directly.
     */
    public DriveParameterPanel(ParameterMonitor observer) {
        super(observer);
        this.drive = (SpeedControledDrive) observer.getDrive();
        this.parameter = drive.getSpeedParam();
        parameter.scale = 1;
        primaryName = drive.getUnit();
        secondaryName = drive.getResolution();
        parameters = drive.getSpeedParams();
        received = new boolean[parameters.size()];
        receivedValues = new boolean[parameters.size()];
        for (int i = 0; i < received.length; i++) {
            received[i] = false;
            receivedValues[i] = false;
        }
    }

    /**
     * Must be called before start or any refresh, because every other method dereferences these
     * widgets. populateFields has to run before refresh(true), which reads the selected unit from
     * the model it installs. needsRefresh is set again afterwards so one later non-forced refresh
     * still runs.
     */
    public void bindWidgets(JFormattedTextField valueField,
            JTextField rangeField,
            JTextField valueFields,
            JComboBox unitBox,
            JTextField functionField,
            JButton sendButton) {
        this.sendButton = sendButton;
        this.functionField = functionField;
        this.valueField = valueField;
        this.rangeField = rangeField;
        this.settingField = valueFields;
        this.unitSelector = unitBox;
        this.setFonts();
        initSendButton();
        populateFields();
        setTooltips();
        setFieldsEditable();
        refresh(true);
        needsRefresh = true;
    }

    @Override
    public void start() {
        // Registering before notifyParameters means that any update the request produces reaches
        // this panel.
        observer.addObserver(this);
        notifyParameters(parameters);
    }

    @Override
    public void stop() {
        // notifyChanged is called while the panel is still registered, and only then does it stop
        // observing.
        notifyChanged();
        observer.deleteObserver(this);
    }

    /**
     * Skipped unless forced or needsRefresh is still set. It first checks for a new max speed,
     * then rewrites the setting text for the selected unit, and reapplies the edit restriction
     * last so that a permitted state is not left enabled.
     */
    void refresh(boolean force) {
        if (!force && !needsRefresh) {
            return;
        }

        needsRefresh = false;
        final String units = unitSelector.getSelectedItem().toString();
        onStateChanged(units);
        updateSetting(units);
        restrictEditing();
    }

    void initSendButton() {
        sendButton.setText(ResourceManager.getMessage("idSend"));
    }

    void setTooltips() {
        functionField.setToolTipText(ResourceManager.getMessage("idFunction"));
        rangeField.setToolTipText(ResourceManager.getMessage("idRange"));
        unitSelector.setToolTipText(ResourceManager.getMessage("idUnitSelection"));
        settingField.setToolTipText(ResourceManager.getMessage("idUserSetting"));
        valueField.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
        sendButton.setToolTipText(ResourceManager.getMessage("idSend"));
    }

    void setFonts() {
        unitSelector.setFont(UiConstants.DEFAULT_LABEL_FONT);
        settingField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        valueField.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    void setFieldsEditable() {
        functionField.setEditable(false);
        rangeField.setEditable(false);
        settingField.setEditable(false);
        valueField.setEditable(true);
    }

    void populateFields() {
        String[] items;
        // Builds the unit list from the names that are non-null, with primary first. If both are
        // null the list holds one empty string, so the selection that refresh reads still has an
        // item.
        if (primaryName != null) {
            if (secondaryName != null) {
                items = new String[]{primaryName, secondaryName};
            } else {
                items = new String[]{primaryName};
            }
        } else if (secondaryName != null) {
            items = new String[]{secondaryName};
        } else {
            items = new String[]{""};
        }
        unitSelector.setModel(new DefaultComboBoxModel(items));
        unitSelector.setSelectedItem(primaryName != null ? primaryName : (secondaryName != null ? secondaryName : ""));
        // Pads to four digits: parameter number 42 gives the title P0042, while 12345 keeps all
        // five digits as P12345.
        NumberFormat formatter = new DecimalFormat("0000");
        this.setBorder(BorderFactory.createTitledBorder("P" + formatter.format(parameter.number)));
        functionField.setText(parameter.name);
        String strMin = UserSettingConverter.formatInt(parameter.minimum, parameter.step, parameter.scale);
        String strMax = UserSettingConverter.formatInt(parameter.maximum, parameter.step, parameter.scale);
        rangeField.setText(strMin + "..." + strMax);
    }

    void setFieldsEnabled(boolean enabled) {
        functionField.setEnabled(enabled);
        rangeField.setEnabled(enabled);
        settingField.setEnabled(enabled);
        valueField.setEnabled(enabled);
        unitSelector.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    public void onStateChanged(String selectedItem) {
        // The range is recomputed only when the max speed differs from driveState and the primary
        // unit is selected. A change seen while the secondary unit is shown only updates
        // driveState.
        int newDriveState = drive.getMaxSpeed();
        if (newDriveState != driveState) {
            driveState = newDriveState;
            if (primaryName != null && primaryName.equals(selectedItem)) {
                updateValues(selectedItem);
            }
        }
    }

    public void updateSetting(String navOtion) {
        String value = "";
        // Branches are tested in order. When a secondary name exists, every selection other than
        // it, including the primary unit, shows the rpm reading, and the second branch is reached
        // only when there is no secondary name. Drive errors are printed and leave the field
        // empty.
        if (secondaryName != null && !secondaryName.equals(navOtion)) {
            try {
                value = value.concat(UserSettingConverter.formatInt(drive.getSpeedRpm(), functionIndex, decimals));
            } catch (Exception ex) {
                System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
            }
        } else if (primaryName != null && primaryName.equals(navOtion)) {
            try {
                value = value.concat(UserSettingConverter.formatInt(drive.getSpeedRaw(), functionIndex, decimals));
            } catch (Exception ex) {
                System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
            }
        } else if (secondaryName != null && secondaryName.equals(navOtion)) {
            try {
                value = value.concat(UserSettingConverter.formatInt(drive.getSpeedRaw(), 0, decimals));
            } catch (Exception ex) {
                System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
            }
        }
        settingField.setText(value);
    }

    void updateValues(String units) {
        // Everything is reset to 0 first, so a units string matching neither name gives a 0...0
        // range. For the primary unit the raw limits go through toRpm at the current driveState.
        // For the secondary unit the raw limits are kept, and decimals becomes 10 while scale
        // stays at the 1 set in the constructor.
        endValue = 0;
        startValue = 0;
        decimals = 0;
        int set = 0;
        if (primaryName != null && primaryName.equals(units)) {
            endValue = drive.toRpm(parameter.maximum, driveState);
            startValue = drive.toRpm(parameter.minimum, driveState);
            decimals = 0;
            set = functionIndex;
        } else if (secondaryName != null && secondaryName.equals(units)) {
            endValue = parameter.maximum;
            startValue = parameter.minimum;
            decimals = 10 * parameter.scale;
        }
        // The editable field is bounded by the same start and end values that the range text
        // shows.
        GuiUtils.setupIntegerField(valueField, startValue, endValue, set, decimals);
        String strMin = UserSettingConverter.formatInt(startValue, set, decimals);
        String strMax = UserSettingConverter.formatInt(endValue, set, decimals);
        rangeField.setText(strMin + "..." + strMax);
    }

    /**
     * The range has to be set first, because updateValueField formats with the decimals that
     * updateValues has just chosen.
     */
    protected void refreshSelection() {
        updateValues(unitSelector.getSelectedItem().toString());
        updateValueField(unitSelector.getSelectedItem().toString());
    }

    private void updateValueField(String units) {
        int value = 0;
        int set = 0;
        if (primaryName != null && primaryName.equals(units)) {
            value = drive.toRpm(parameter.value, driveState);
            set = functionIndex;
            // Primary unit labels that contain RPM show the converted value as is. Other primary
            // labels show a tenth of it, so a toRpm result of 1500 appears as 150.0.
            if (primaryName.contains("RPM")) {
                valueField.setValue(new Integer(value).doubleValue());
            } else {
                valueField.setValue(new Integer(value).doubleValue() / 10.0);
            }
        } else if (secondaryName != null && secondaryName.equals(units)) {
            value = parameter.value;
            valueField.setValue(new Integer(value).doubleValue());
        } else if (primaryName != null && !primaryName.equals(units)) {
            value = drive.toRpm(parameter.value, driveState);
            set = functionIndex;
        }
        // Formatted with the decimals left by the most recent updateValues call.
        settingField.setText(UserSettingConverter.formatInt(value, set, decimals));
    }

    public void applyValue() {
        // The field value goes through its string form into a Double and then into a raw integer,
        // using the current offset and decimals. If the selected unit matches neither name,
        // nothing is written.
        int raw_value = UserSettingConverter.doubleToRawValue(new Double(valueField.getValue().toString()), functionIndex, decimals);
        if (primaryName != null && primaryName.equals(unitSelector.getSelectedItem().toString())) {
            try {
                drive.setSpeedRpm(raw_value);
            } catch (Exception ex) {
                System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
            }
        } else if (secondaryName != null && secondaryName.equals(unitSelector.getSelectedItem().toString())) {
            try {
                drive.setSpeedRaw(raw_value);
            } catch (Exception ex) {
                System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
            }
        }
    }

    @Override
    protected void setActive(boolean active) {
        // Enabling here can be undone by restrictEditing on the next refresh or message round when
        // editing is not allowed.
        super.setActive(active);
        setFieldsEnabled(active);
    }

    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);

        // Only ParameterMonitor messages of type 1 whose id is in the speed parameter list are
        // counted; everything else returns early.
        if (!(observable instanceof ParameterMonitor)) {
            return;
        }

        final ParameterMonitor cast_observer = (ParameterMonitor) observable;
        if (cast_observer.getMessageType(obj) != 1) {
            return;
        }
        int index = parameters.indexOfNumber(cast_observer.getIdFromMessage(obj));
        if (index < 0) {
            return;
        }
        try {
            // A repeated message for the same parameter within a round only overwrites its flags;
            // the round ends when every index has been seen at least once.
            receivedValues[index] = cast_observer.wasValueChanged(obj);
            received[index] = true;
            boolean completed = true;
            for (int i = 0; i < received.length; i++) {
                completed &= received[i];
            }

            // Refresh only once every monitored parameter has been received
            if (completed) {
                boolean updateGuiState = false;
                for (int i = 0; i < received.length; i++) {
                    received[i] = false;
                    updateGuiState |= receivedValues[i];
                }
                // driveState is reloaded before refresh, so if getMaxSpeed returns the same value
                // again, onStateChanged inside refresh sees no change. The range is then
                // recomputed below only when the offset differs from the previous one.
                driveState = drive.getMaxSpeed();
                functionChanged = (functionIndex != drive.getOffset());
                functionIndex = drive.getOffset();
                // Forced only when some parameter in the round reported a changed value; otherwise
                // it runs only if needsRefresh is still set.
                refresh(updateGuiState);
                restrictEditing();
                if (functionChanged) {
                    updateValues(unitSelector.getSelectedItem().toString());
                }
            }
        } catch (NullPointerException ex) {
        }
    }

    private void restrictEditing() {
        // Only ever disables: when edits are allowed, the value field and send button keep
        // whatever enabled state they already had.
        if (!Application.isEditAllowed()) {
            valueField.setEnabled(false);
            sendButton.setEnabled(false);
        }
    }
}
