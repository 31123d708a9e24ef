/*
 * Panel showing a trace status message above the read-only current value of parameter 576. The
 * constructor builds the components first, stores the drive and settings, then fills the row from
 * parameter 576's definition in settings. refresh re-reads only that value, leaving the label set
 * at construction.
 */
package gui.trace;

import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;

import resources.ResourceManager;

public class TraceStatusPanel extends JPanel {

    // <editor-fold defaultstate="collapsed" desc=" fields ">
    private final Drive drive;
    /**
     * Supplies parameter 576 to both populateDefaultRow and refresh.
     */
    private final TraceSettings settings;

    private final ProgressMonitor progressMonitor = null;

    protected boolean ready = false;

    private int index;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel codeLabel;
    private javax.swing.JTextField valueField;
    // </editor-fold>

    public TraceStatusPanel(Drive drive, TraceSettings settings) {
        super();
        
        // Must run before populateDefaultRow, which writes into codeLabel and valueField, both
        // created here.
        buildLayout();

        this.drive = drive;
        this.settings = settings;

        // Needs settings, so it comes after the fields are assigned.
        populateDefaultRow();
    }

    // <editor-fold defaultstate="collapsed" desc=" populateRow ">
    private void populateRow(JLabel label, JTextField box, Parameter p) {
        // Replaces the label text with "number – name", taken from the parameter.
        label.setText(p.number + " – " + p.name);
        box.setText(UserSettingConverter.formatCurrentValue(p));
    }
    // </editor-fold>

    /**
     * Display parameter 576.
     */
    private void populateDefaultRow() {
        populateRow(codeLabel, valueField, settings.getParameters().findParameterByNumber(576));
    }

    // <editor-fold defaultstate="collapsed" desc=" refresh ">
    public void refresh() {
        // Only the value is refreshed; the label keeps the name set when the panel was built.
        valueField.setText(UserSettingConverter.formatCurrentValue(settings.getParameters().findParameterByNumber(576)));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void buildLayout() {

        codeLabel = new JLabel();
        valueField = new JTextField();
        statusLabel = new JLabel();

        // Shown only until the constructor's populateDefaultRow overwrites it with the parameter's
        // number and name.
        codeLabel.setText("P0576");

        // The value is for display only; refresh is the one way it changes.
        valueField.setEditable(false);

        statusLabel.setText(ResourceManager.getMessage("idWaitingTraceCompleteStatus"));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the label and value field sit side by side with the field stretching to
        // fill the width, and the status label shares the same left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(codeLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(valueField, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                    .addComponent(statusLabel))
                .addContainerGap())
        );
        // Vertically, the status label comes first, then the label and field aligned on their text
        // baseline, with leftover space pushed to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(codeLabel)
                    .addComponent(valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    // </editor-fold>
    
}
