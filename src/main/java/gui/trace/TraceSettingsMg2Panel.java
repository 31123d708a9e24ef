/*
 * Builds a Swing tab for a Cfw11mg2 drive that shows trace parameters 550 to 554 and 559 to 564 as
 * rows. Each row holds a caption label, an input control and a value label. The constructor stores
 * the drive and the cached TraceSettings in fields inherited from ParameterPanel, then creates and
 * lays out every component. It registers each row in the inherited componentIndex under its
 * parameter number and finally calls the inherited updateLabels. The layout is a GroupLayout of
 * three aligned columns, with two full-width separators splitting the rows into three blocks.
 */
package gui.trace;

import business.Cfw11mg2;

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
public final class TraceSettingsMg2Panel extends ParameterPanel
{

    /**
     * Creates a new settings panel.
     *
     * @param drive
     *          The connected mg2 drive.
     * @param settings
     *          The cached settings.
     */
    public TraceSettingsMg2Panel(Cfw11mg2 drive, TraceSettings settings)
    {
        // Set before any component exists, so the drive and settings are already in place when
        // updateLabels runs at the end of the constructor.
        this.drive = drive;
        this.settings = settings;
        // Must come before buildRows, because the row arrays capture the current field values;
        // registering rows first would store null entries for every label, control and value.
        buildComponents();
        buildRows();
        // Called last, once every component has been created and every row registered under its
        // parameter number.
        updateLabels();
    }

    /**
     * Registers eleven rows, each an array of caption label, input control and value label keyed
     * by its parameter number. Numbers 555 to 558 have no row, and 560 uses the read-only
     * resultField560 as its control instead of a spinner or combo box.
     */
    @Override
    void buildRows()
    {
        // Element order is the same in every row: caption at index 0, control at index 1, value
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
     * Creates every component, sets its text, font and model, then installs a GroupLayout on this
     * panel. It must run before buildRows because it assigns the fields that buildRows reads.
     */
    private void buildComponents()
    {
        // Create Components
        label559 = new JLabel();
        spinner559 = new JSpinner();
        label560 = new JLabel();
        // label553 is the font source for every spinner and combo box below, so it has to be
        // created before the configuration step.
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
        // Spinners and combo boxes take the font of label553, a plain JLabel, so controls and
        // captions render in the same typeface.
        spinner559.setFont(label553.getFont());
        label560.setText("P0560");
        label553.setText("P0553");
        spinner553.setFont(label553.getFont());
        label554.setText("P0554");
        spinner554.setFont(label553.getFont());
        label552.setText("P0552");
        combo552.setFont(label553.getFont());
        // Each combo box gets its own DefaultComboBoxModel instance; sharing one model would make
        // the boxes share one selection.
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
        // Every value label starts as "__" until something else replaces its text.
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
        // Not editable, so row 560 shows a value but cannot be typed into; its text starts at "0"
        // and sits against the trailing edge, as numbers usually do.
        resultField560.setEditable(false);
        resultField560.setHorizontalAlignment(JTextField.TRAILING);
        resultField560.setText("0");

        // Layout Components
        GroupLayout layout = new GroupLayout(this);
        // setLayout receives the GroupLayout built for this panel; a GroupLayout only lays out the
        // container passed to its constructor.
        setLayout(layout);
        // Horizontally, three parallel columns (captions, controls, values) sit in a sequence
        // between container gaps. The gap after the caption column runs from its default up to
        // Short.MAX_VALUE, so extra width widens that gap and pushes controls and values to the
        // right. The two separators sit outside that sequence in the outer parallel group, so they
        // span the panel edge to edge. resultField560 gets minimum 0, preferred 1 and maximum
        // Short.MAX_VALUE, and spinner551 gets a fixed preferred width of 56.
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
        // Linking gives all eleven controls one width, the largest preferred width among them. For
        // example, if the combo boxes prefer 80 pixels and spinner551 prefers 56, every control,
        // resultField560 included, is drawn 80 wide.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { combo550, combo552, combo561, combo562, combo563, combo564, spinner551, spinner553, spinner554, spinner559, resultField560 });
        // Captions share one width, so the control column starts at the same x in every row
        // whatever the caption text.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { label550, label551, label552, label553, label554, label559, label560, label561, label562, label563, label564 });
        // Value labels share one width as well, so a longer text in one value label widens the
        // whole column rather than shifting only its own row.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { value550, value551, value552, value553, value554, value559, value560, value561, value562, value563, value564 });
        // Vertically, rows run top to bottom as 559, 560, 553 and 554, then a 10-pixel separator,
        // then 552, 550 and 551, then a second 10-pixel separator, then 561 to 564. Each row is a
        // BASELINE parallel group, so caption, control and value text share one line. The closing
        // container gap may grow to Short.MAX_VALUE, so extra height collects below the last row
        // instead of spreading the rows apart.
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
