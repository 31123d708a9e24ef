/*
 * Panel for picking one drive parameter from a combo box; the parameter's minimum and maximum are
 * shown formatted in read-only fields. The combo lists the drive's parameters in list order, so a
 * combo index equals a list index, and updateFields reads the selection back through that index
 * into the selected field. The constructor preselects the parameter the model already holds at
 * this panel's index and otherwise falls back to the first entry. getParameter wraps the current
 * choice in a new ParameterRow for that index.
 */
package gui.trend;

import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import resources.ResourceManager;

public class ParameterSelectorPanel extends javax.swing.JPanel implements ParameterView, ActionListener {

    /**
     * Model that supplies the drive's parameter list and the row currently stored at this panel's
     * index.
     */
    private TrendModel host;
    private int index;
    /**
     * Parameter whose limits are shown; updateFields replaces it on every combo change.
     */
    private Parameter selected;

    /**
     * Creates new form ParameterSelectorPanel
     */
    public ParameterSelectorPanel( TrendModel host, int index ) {
        // Must run first, because populateCombo and the selection calls below use the combo box
        // and fields it creates.
        initComponents();
        this.host = host;
        this.index = index;
        // Filling the empty combo selects its first item, which fires an action event and so
        // already runs updateFields; host must be assigned before this because that handler reads
        // it.
        populateCombo();
        ParameterList list = this.host.drive.getParameters();
        try {
            // Any exception here, such as a failed cast to ParameterRow or a null row, goes to the
            // catch, which selects entry 0.
            this.selected = ( (ParameterRow)this.host.getParameter( this.index ) ).getParameter();
            int at = list.indexOf( this.selected );
            // A negative position means the stored parameter is not in the list, so the first
            // entry is used instead.
            if (at >= 0) {
                comboBox.setSelectedIndex( at );
                // updateFields overwrites selected with the list's object at the combo position.
                updateFields();
            } else {
                comboBox.setSelectedIndex( 0 );
                updateFields();
            }
        } catch( Exception e ) {
            // This value is replaced by updateFields below, which reads entry 0 back through the
            // combo position.
            this.selected = list.getParameterAt( 0 );
            comboBox.setSelectedIndex( 0 );
            updateFields();
        }
    }

    private void populateCombo() {
        ParameterList list = host.drive.getParameters();
        // The letter P is a literal prefix and the zeros pad to four digits, so 42 becomes P0042,
        // the same form ParameterRow uses for its label.
        DecimalFormat numFormat = new DecimalFormat("P0000");
        // Items are added in list order so that combo index x matches list index x, which the
        // constructor and updateFields rely on.
        for (int x = 0; x < list.size(); ++x) {
            String number = numFormat.format(list.getParameterAt(x).number);
            String y = number + " " + list.getParameterAt(x).name;
            comboBox.addItem(y);
        }
    }

    private void updateFields() {
        // Reads the parameter by combo position, so this must stay aligned with the order
        // populateCombo used.
        this.selected = host.drive.getParameters().getParameterAt( comboBox.getSelectedIndex() );
        try {
            // formatInt receives the raw limit with the parameter's step and scale; a
            // NullPointerException, for example from a null selected, blanks both fields instead.
            this.minField.setText( UserSettingConverter.formatInt( this.selected.minimum, this.selected.step, this.selected.scale ) );
            this.maxField.setText( UserSettingConverter.formatInt( this.selected.maximum, this.selected.step, this.selected.scale ) );
        } catch( NullPointerException npe ) {
            this.minField.setText( "" );
            this.maxField.setText( "" );
        }
    }

    @Override
    public synchronized Parameter2 getParameter() {
        // Each call builds a new ParameterRow from this panel's index and the current choice.
        return new ParameterRow(index, host, selected);
    }

    @Override
    public Component getView() {
        // The panel itself is the component that callers place on screen.
        return this;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        paramLabel = new javax.swing.JLabel();
        comboBox = new javax.swing.JComboBox<String>();
        minLabel = new javax.swing.JLabel();
        maxLabel = new javax.swing.JLabel();
        minField = new javax.swing.JTextField();
        maxField = new javax.swing.JTextField();

        paramLabel.setText(ResourceManager.getMessage("idParameter")+": ");

        comboBox.setAutoscrolls(true);
        // The panel listens to its own combo, and actionPerformed filters events by source.
        comboBox.addActionListener(this);

        minLabel.setText(ResourceManager.getMessage("idMinimum")+": ");

        maxLabel.setText(ResourceManager.getMessage("idMaximum")+": ");

        // Both limit fields are display-only; only updateFields changes them.
        minField.setEditable(false);

        maxField.setEditable(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(paramLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboBox, 0, 210, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(minLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(minField, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(maxLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maxField, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives the three labels one width so the combo and both fields start at the same x.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {maxLabel, minLabel, paramLabel});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(paramLabel)
                    .addComponent(comboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(minLabel)
                    .addComponent(minField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxLabel)
                    .addComponent(maxField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed ( ActionEvent evt ) {
        // Only combo events update the fields; events from other sources are ignored.
        if (evt.getSource() == comboBox){
            this.onSelectionChanged(evt);
        }
    }

    private void onSelectionChanged (ActionEvent evt) {
        updateFields();
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> comboBox;
    private javax.swing.JTextField maxField;
    private javax.swing.JLabel maxLabel;
    private javax.swing.JTextField minField;
    private javax.swing.JLabel minLabel;
    private javax.swing.JLabel paramLabel;
    // End of variables declaration//GEN-END:variables
}
