/*
 * Builds a Swing tab for a Cfw11 drive that lists trace parameters 550 to 554 and 559 to 564, one
 * row each. A row is made of a caption label, an input control and a value label. The constructor
 * keeps the drive and the cached TraceSettings in fields inherited from ParameterPanel, then
 * creates and arranges all components. It registers every row in the inherited componentIndex
 * under its parameter number and ends with a call to the inherited updateLabels. A GroupLayout
 * aligns the rows into three columns, and two full-width separators divide them into three blocks.
 */
package gui.trace;

import business.Cfw11;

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
 * Tab for 550-564 trace settings.
 */
public final class TraceSettingsPanel extends ParameterPanel
{

    /**
     * Creates a new settings panel.
     *
     * @param drive
     *          The connected cfw11 drive.
     * @param settings
     *          The cached settings.
     */
    public TraceSettingsPanel(Cfw11 drive, TraceSettings settings)
    {
        // Assigned before any component is built, so both are already set when updateLabels runs
        // at the end of the constructor.
        this.drive = drive;
        this.settings = settings;
        // Has to precede buildRows: the row arrays copy the current field values, so registering
        // rows first would put null entries in every array.
        buildComponents();
        buildRows();
        // Runs last, after all components exist and all rows are registered under their parameter
        // numbers.
        updateLabels();
    }

    /**
     * Puts eleven rows into componentIndex, each an array of caption label, input control and
     * value label keyed by its parameter number. Numbers 555 to 558 are absent, and row 560 uses
     * the read-only resultField560 as its control rather than a spinner or combo box.
     */
    @Override
    void buildRows()
    {
        // Every row uses the same element order: caption at index 0, control at index 1, value
        // label at index 2.
        componentIndex.put(new JComponent[] { label550, combo550, value550 }, 550);
        componentIndex.put(new JComponent[] { label551, spinner551, value551 }, 551);
        componentIndex.put(new JComponent[] { label552, combo552, value552 }, 552);
        componentIndex.put(new JComponent[] { label553, spinner553, value553 }, 553);
        componentIndex.put(new JComponent[] { label554, spinner554, value554 }, 554);
        componentIndex.put(new JComponent[] { label559, spinner559, value559 }, 559);
        componentIndex.put(new JComponent[] { label560, resultField560, value560 }, 560);
        componentIndex.put(new JComponent[] { label561, combo561, value561 }, 561);
        componentIndex.put(new JComponent[] { label562, combo562, value562 }, 562);
        componentIndex.put(new JComponent[] { label563, combo563, value563 }, 563);
        componentIndex.put(new JComponent[] { label564, combo564, value564 }, 564);
    }

    /**
     * Creates each component, configures its text, font and model, then installs a GroupLayout on
     * this panel. It has to run before buildRows, since it assigns the fields that buildRows
     * reads.
     */
    private void buildComponents()
    {
        // Create Components
        label559 = new JLabel();
        spinner559 = new JSpinner();
        label560 = new JLabel();
        // label553 supplies the font for every spinner and combo box in the configuration step, so
        // it must exist before that step.
        label553 = new JLabel();
        spinner553 = new JSpinner();
        label554 = new JLabel();
        spinner554 = new JSpinner();
        separatorTop = new JSeparator();
        label552 = new JLabel();
        combo552 = new JComboBox<>();
        label550 = new JLabel();
        combo550 = new JComboBox<>();
        label551 = new JLabel();
        spinner551 = new JSpinner();
        separatorBottom = new JSeparator();
        label561 = new JLabel();
        combo561 = new JComboBox<>();
        label562 = new JLabel();
        label563 = new JLabel();
        label564 = new JLabel();
        combo562 = new JComboBox<>();
        combo563 = new JComboBox<>();
        combo564 = new JComboBox<>();
        value559 = new JLabel();
        value560 = new JLabel();
        value553 = new JLabel();
        value554 = new JLabel();
        value552 = new JLabel();
        value550 = new JLabel();
        value551 = new JLabel();
        value561 = new JLabel();
        value562 = new JLabel();
        value563 = new JLabel();
        value564 = new JLabel();
        resultField560 = new JTextField();

        // Config Components
        label559.setText("P0559");
        // Controls copy the font of label553, an ordinary JLabel, so spinners, combo boxes and
        // captions share one typeface.
        spinner559.setFont(label553.getFont());
        label560.setText("P0560");
        label553.setText("P0553");
        spinner553.setFont(label553.getFont());
        label554.setText("P0554");
        spinner554.setFont(label553.getFont());
        label552.setText("P0552");
        combo552.setFont(label553.getFont());
        // A separate DefaultComboBoxModel per combo box keeps selections independent; one shared
        // model would tie all the boxes to a single selection.
        combo552.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        label550.setText("P0550");
        combo550.setFont(label553.getFont());
        combo550.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        label551.setText("P0551");
        spinner551.setFont(label553.getFont());
        label561.setText("P0561");
        combo561.setFont(label553.getFont());
        combo561.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        label562.setText("P0562");
        label563.setText("P0563");
        label564.setText("P0564");
        combo562.setFont(label553.getFont());
        combo562.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        combo563.setFont(label553.getFont());
        combo563.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        combo564.setFont(label553.getFont());
        combo564.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Each value label shows "__" until its text is replaced elsewhere.
        value559.setText("__");
        value560.setText("__");
        value553.setText("__");
        value554.setText("__");
        value552.setText("__");
        value550.setText("__");
        value551.setText("__");
        value561.setText("__");
        value562.setText("__");
        value563.setText("__");
        value564.setText("__");
        // Read-only, so row 560 can display a value but accepts no typing; its text starts at "0"
        // and is aligned to the trailing edge.
        resultField560.setEditable(false);
        resultField560.setHorizontalAlignment(JTextField.TRAILING);
        resultField560.setText("0");

        // Layout Components
        GroupLayout layout = new GroupLayout(this);
        // The GroupLayout handed to setLayout is the one built for this panel, since a GroupLayout
        // only lays out the container given to its constructor.
        setLayout(layout);
        // Horizontally, a sequence between container gaps holds three parallel columns: captions,
        // controls and values. The gap after the captions stretches from its default up to
        // Short.MAX_VALUE, so spare width goes into that gap and moves controls and values to the
        // right. The separators are placed in the outer parallel group, outside that sequence, so
        // they run edge to edge. resultField560 is sized minimum 0, preferred 1, maximum
        // Short.MAX_VALUE, and spinner551 has a fixed preferred width of 56.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separatorTop, GroupLayout.Alignment.TRAILING)
            .addComponent(separatorBottom)
            .addGroup(GroupLayout.Alignment.TRAILING, layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label553)
                    .addComponent(label560)
                    .addComponent(label559)
                    .addComponent(label554)
                    .addComponent(label552)
                    .addComponent(label550)
                    .addComponent(label551)
                    .addComponent(label561)
                    .addComponent(label562)
                    .addComponent(label563)
                    .addComponent(label564))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spinner559)
                    .addComponent(resultField560, 0, 1, Short.MAX_VALUE)
                    .addComponent(spinner553)
                    .addComponent(spinner554)
                    .addComponent(combo552, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo550, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spinner551, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo561, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo562, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo563, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo564, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(value564)
                    .addComponent(value563)
                    .addComponent(value562)
                    .addComponent(value561)
                    .addComponent(value551)
                    .addComponent(value550)
                    .addComponent(value552)
                    .addComponent(value554)
                    .addComponent(value553)
                    .addComponent(value560)
                    .addComponent(value559))
                .addContainerGap()));
        // All eleven controls are linked to one width, the largest preferred width in the set. For
        // example, with combo boxes preferring 80 pixels and spinner551 at 56, every control,
        // resultField560 included, becomes 80 wide.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { combo550, combo552, combo561, combo562, combo563, combo564, spinner551, spinner553, spinner554, spinner559, resultField560 });
        // Linked caption widths make the control column start at the same x in every row, however
        // long each caption is.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { label550, label551, label552, label553, label554, label559, label560, label561, label562, label563, label564 });
        // Linked value-label widths mean a longer text in any one value label widens the whole
        // column instead of moving only its row.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { value550, value551, value552, value553, value554, value559, value560, value561, value562, value563, value564 });
        // Vertically, the rows are ordered 559, 560, 553 and 554, then a 10-pixel separator, then
        // 552, 550 and 551, then another 10-pixel separator, then 561 to 564. Each row is a
        // BASELINE parallel group, so the text of caption, control and value lines up. The last
        // container gap can grow to Short.MAX_VALUE, so spare height gathers under the final row
        // rather than between rows.
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label559)
                    .addComponent(spinner559, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value559))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label560)
                    .addComponent(value560)
                    .addComponent(resultField560, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label553)
                    .addComponent(spinner553, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value553))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label554)
                    .addComponent(spinner554, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value554))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorTop, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label552)
                    .addComponent(combo552, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value552))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label550)
                    .addComponent(combo550, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value550))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label551)
                    .addComponent(spinner551, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value551))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorBottom, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label561)
                    .addComponent(combo561, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value561))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label562)
                    .addComponent(combo562, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value562))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label563)
                    .addComponent(combo563, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value563))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(combo564, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value564)
                    .addComponent(label564))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));    
    }

    // The separators.
    private JSeparator separatorTop, separatorBottom;

    // The combo boxes (named on parameter number).
    private JComboBox combo550, combo552, combo561, combo562, combo563, combo564;

    // The labels (named on parameter number).
    private JLabel label550, value550, label551, value551, label552, value552,
        label553, value553, label554, value554, label559, value559, label560,
        value560, label561, value561, label562, value562, label563, value563,
        label564, value564;

    // The spinners (named on parameter number).
    private JSpinner spinner551, spinner553, spinner554, spinner559;
    
    // The result field (named on parameter number).
    private JTextField resultField560;

}
