/*
 * Builds a Swing panel of eleven labelled rows, one for each trace parameter shown in its titles,
 * and registers each row with the inherited parameter machinery. The constructor stores the Ctw900
 * drive and the trace settings, creates and lays out all widgets in initComponents, files every
 * title/control/unit triple under its parameter number in buildRows, and then calls updateLabels.
 * The call order matters: buildRows reads the widget fields, so they must already exist. Rows are
 * stacked in three column bands (title, control, unit), with two separators splitting them into
 * groups of four, three and four.
 */
package gui.trace;

import business.Ctw900;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * GUI class with control elements for the trace parameters P0550 to P0564.
 */
public final class TraceDataPanel extends ParameterPanel {

    /**
     * Horizontal rules given a fixed height of 10 in the vertical layout; one sits below the P0554
     * row and one below the P0551 row.
     */
    private JSeparator separatorTop;
    private JSeparator separatorBottom;
    /**
     * Drop-downs for the rows whose value is picked from a list; each starts with the same four
     * fixed entries set in initComponents.
     */
    private JComboBox combo550;
    private JComboBox combo552;
    private JComboBox combo561;
    private JComboBox combo562;
    private JComboBox combo563;
    private JComboBox combo564;
    /**
     * Each parameter has a title label, showing the parameter code, and a unit label, which starts
     * as "__".
     */
    private JLabel title550;
    private JLabel unitLabel550;
    private JLabel title551;
    private JLabel unitLabel551;
    private JLabel title552;
    private JLabel unitLabel552;
    private JLabel title553;
    private JLabel unitLabel553;
    private JLabel title554;
    private JLabel unitLabel554;
    private JLabel title559;
    private JLabel unitLabel559;
    private JLabel title560;
    private JLabel unitLabel560;
    private JLabel title561;
    private JLabel unitLabel561;
    private JLabel title562;
    private JLabel unitLabel562;
    private JLabel title563;
    private JLabel unitLabel563;
    private JLabel title564;
    private JLabel unitLabel564;
    /**
     * Numeric entry controls; initComponents only sets their font and leaves their models at the
     * JSpinner default.
     */
    private JSpinner spinner551;
    private JSpinner spinner553;
    private JSpinner spinner554;
    private JSpinner spinner559;
    /**
     * Read-only, right-aligned value display for the P0560 row, which has no editable control; it
     * starts with the text "0".
     */
    private JTextField resultField;

    /**
     * Constructor
     *
     * @param drive reference to the business class
     */
    public TraceDataPanel(final Ctw900 drive, final TraceSettings settings) {
        // Both references are stored in inherited fields before any widget exists.
        this.drive = drive;
        this.settings = settings;
        // Must run before buildRows; otherwise every array built there would hold null widgets.
        initComponents();
        buildRows();
        // Called last, once all eleven rows have been registered in componentIndex.
        updateLabels();
    }

    /**
     * Create the rows
     */
    @Override
    void buildRows() {
        // Each call files one row's title, value control and unit label, in that order, with the
        // parameter number as the value; the numbers match the codes in the title texts, e.g.
        // title550 reads "P0550" and is filed under 550.
        componentIndex.put(new JComponent[] {title550, combo550, unitLabel550}, 550);
        componentIndex.put(new JComponent[] {title551, spinner551, unitLabel551}, 551);
        componentIndex.put(new JComponent[] {title552, combo552, unitLabel552}, 552);
        componentIndex.put(new JComponent[] {title553, spinner553, unitLabel553}, 553);
        componentIndex.put(new JComponent[] {title554, spinner554, unitLabel554}, 554);
        componentIndex.put(new JComponent[] {title559, spinner559, unitLabel559}, 559);
        // P0560 registers the read-only resultField as its value control, so code that handles
        // this row's control generically may receive a JTextField instead of a spinner or combo
        // box.
        componentIndex.put(new JComponent[] {title560, resultField, unitLabel560}, 560);
        componentIndex.put(new JComponent[] {title561, combo561, unitLabel561}, 561);
        componentIndex.put(new JComponent[] {title562, combo562, unitLabel562}, 562);
        componentIndex.put(new JComponent[] {title563, combo563, unitLabel563}, 563);
        componentIndex.put(new JComponent[] {title564, combo564, unitLabel564}, 564);
    }

    /**
     * Creates every widget, sets its initial text, font and model, and builds a GroupLayout with
     * three aligned columns and one baseline-aligned line per parameter. Every field declared
     * above is assigned here, so nothing else in the class can be used before this has run.
     */
    private void initComponents() { // GEN-BEGIN:initComponents
        title559 = new JLabel();
        spinner559 = new JSpinner();
        title560 = new JLabel();
        title553 = new JLabel();
        spinner553 = new JSpinner();
        title554 = new JLabel();
        spinner554 = new JSpinner();
        separatorTop = new JSeparator();
        title552 = new JLabel();
        combo552 = new JComboBox<>();
        title550 = new JLabel();
        combo550 = new JComboBox<>();
        title551 = new JLabel();
        spinner551 = new JSpinner();
        separatorBottom = new JSeparator();
        title561 = new JLabel();
        combo561 = new JComboBox<>();
        title562 = new JLabel();
        title563 = new JLabel();
        title564 = new JLabel();
        combo562 = new JComboBox<>();
        combo563 = new JComboBox<>();
        combo564 = new JComboBox<>();
        unitLabel559 = new JLabel();
        unitLabel560 = new JLabel();
        unitLabel553 = new JLabel();
        unitLabel554 = new JLabel();
        unitLabel552 = new JLabel();
        unitLabel550 = new JLabel();
        unitLabel551 = new JLabel();
        unitLabel561 = new JLabel();
        unitLabel562 = new JLabel();
        unitLabel563 = new JLabel();
        unitLabel564 = new JLabel();
        resultField = new JTextField();

        // Title labels show the parameter code; each is paired with the control and unit label of
        // the same number.
        title559.setText("P0559");

        // Spinners and combo boxes copy title553's font; title553 already exists here but has no
        // font set on it yet, so every control receives whatever font a new JLabel starts with.
        spinner559.setFont(title553.getFont());

        title560.setText("P0560");

        title553.setText("P0553");

        spinner553.setFont(title553.getFont());

        title554.setText("P0554");

        spinner554.setFont(title553.getFont());

        title552.setText("P0552");

        combo552.setFont(title553.getFont());
        // A fresh model is created for each combo box, so the boxes do not share selection state
        // even though their entries are identical.
        combo552.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        title550.setText("P0550");

        combo550.setFont(title553.getFont());
        combo550.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        title551.setText("P0551");

        spinner551.setFont(title553.getFont());

        title561.setText("P0561");

        combo561.setFont(title553.getFont());
        combo561.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        title562.setText("P0562");

        title563.setText("P0563");

        title564.setText("P0564");

        combo562.setFont(title553.getFont());
        combo562.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        combo563.setFont(title553.getFont());
        combo563.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        combo564.setFont(title553.getFont());
        combo564.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2",
                "Item 3", "Item 4"}));

        // Every unit label starts as "__"; the unit column is then only as wide as its widest
        // entry, because of the linkSize call below.
        unitLabel559.setText("__");

        unitLabel560.setText("__");

        unitLabel553.setText("__");

        unitLabel554.setText("__");

        unitLabel552.setText("__");

        unitLabel550.setText("__");

        unitLabel551.setText("__");

        unitLabel561.setText("__");

        unitLabel562.setText("__");

        unitLabel563.setText("__");

        unitLabel564.setText("__");

        // Shown but not editable, so the P0560 value cannot be typed; right alignment lines the
        // number up at the edge nearest the unit label.
        resultField.setEditable(false);
        resultField.setHorizontalAlignment(SwingConstants.TRAILING);
        resultField.setText("0");

        // The layout is bound to this panel, so all components are added through the group
        // definitions rather than by add calls.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal axis: the two separators span the full width, and beneath them sit three
        // parallel columns (titles, controls, units) between container gaps. The gap after the
        // titles can grow up to Short.MAX_VALUE, so extra width goes into that gap instead of
        // stretching the controls. resultField is given minimum 0, preferred 1 and unbounded
        // maximum, and spinner551 a preferred width of 56, but the linkSize call below overrides
        // both widths.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(separatorTop,
                        GroupLayout.Alignment.TRAILING).addComponent(separatorBottom).addGroup(
                                GroupLayout.Alignment.TRAILING,
                                layout.createSequentialGroup().addContainerGap().addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(title553).addComponent(title560)
                                                .addComponent(title559).addComponent(title554).addComponent(title552).addComponent(title550).addComponent(title551)
                                                .addComponent(title561).addComponent(title562).addComponent(title563).addComponent(title564))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(spinner559).addComponent(resultField, 0, 1, Short.MAX_VALUE).addComponent(spinner553)
                                .addComponent(spinner554).addComponent(combo552, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(combo550, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(spinner551, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE).addComponent(combo561,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(combo562,
                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(combo563,
                                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(combo564,
                                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(unitLabel564).addComponent(unitLabel563).addComponent(unitLabel562).addComponent(unitLabel561).
                                                addComponent(unitLabel551).
                                                addComponent(unitLabel550).
                                                addComponent(unitLabel552).
                                                addComponent(unitLabel554).
                                                addComponent(unitLabel553).addComponent(unitLabel560).addComponent(unitLabel559)).addContainerGap()));
        // Gives all eleven value controls one common width, the largest preferred width among
        // them, so the control column has a straight right edge.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {combo550, combo552, combo561, combo562, combo563, combo564,
                spinner551, spinner553, spinner554, spinner559, resultField});
        // Links the title column the same way, so every control starts at the same x position
        // whatever the code text length.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {title550, title551, title552, title553, title554, title559, title560, title561,
                title562, title563, title564});
        // Links the unit labels so their column keeps one width even when updateLabels later gives
        // them texts of different lengths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {unitLabel550, unitLabel551, unitLabel552, unitLabel553, unitLabel554, unitLabel559,
                unitLabel560, unitLabel561, unitLabel562, unitLabel563, unitLabel564});
        // Vertical axis, top to bottom: P0559, P0560, P0553, P0554, separator, P0552, P0550,
        // P0551, separator, P0561 to P0564. Each row is a baseline-aligned parallel group, so
        // label text and control text share one line; controls are held at their preferred height.
        // The final container gap can grow to Short.MAX_VALUE, so any spare height collects at the
        // bottom instead of spreading between the rows.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title559)
                        .addComponent(spinner559, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(unitLabel559))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(title560).addComponent(unitLabel560)
                                .addComponent(resultField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title553)
                                .addComponent(spinner553, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(unitLabel553))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title554)
                                .addComponent(spinner554, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(unitLabel554))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(separatorTop, GroupLayout.PREFERRED_SIZE,
                                10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title552).addComponent(combo552, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel552))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title550)
                                .addComponent(combo550, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel550))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title551)
                                .addComponent(spinner551, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel551))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(separatorBottom, GroupLayout.PREFERRED_SIZE,
                                10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title561).addComponent(combo561, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel561))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title562)
                                .addComponent(combo562, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel562))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(title563)
                                .addComponent(combo563, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel563))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(combo564,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(unitLabel564)
                                .addComponent(title564)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }// GEN-END:initComponents

}
