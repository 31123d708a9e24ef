/*
 * Builds a settings tab of eleven parameter rows, each made of a label, an input and a value
 * label, and registers every row with its parameter number in the inherited componentIndex map.
 * The constructor keeps the drive and the cached settings, then creates and lays out the
 * components, then fills the index, and finally calls updateLabels. That order is fixed because
 * the index is filled from the component fields, which are null until they are created. Three rows
 * take a spinner and eight take a combo box. A GroupLayout places the rows in three aligned
 * columns, split into groups of two, three and six rows by two separators.
 */
package gui.trace;

import business.Sca06;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Tab for the Sca06 trace settings: the pre-trigger (559) and sampling period (569), the trigger
 * (550 to 552) and the six channels (561 to 566), the numbers TraceSettings and TriggerConfig read
 * for this drive.
 */
public final class TraceSettingsSca06Panel extends ParameterPanel
{

    /**
     * Creates a new settings panel.
     *
     * @param drive
     *          The connected sca06 drive.
     * @param settings
     *          The cached settings.
     */
    public TraceSettingsSca06Panel(Sca06 drive, TraceSettings settings)
    {
        // drive and settings are not declared in this class, so they are inherited fields, and
        // both are set before any component is built.
        this.drive = drive;
        this.settings = settings;
        // This must come before buildRows: the rows are read from the component fields, which stay
        // null until this call creates them, so swapping the two calls would put arrays of nulls
        // into the index.
        buildComponents();
        // This fills componentIndex with all eleven rows through the override below.
        buildRows();
        // This runs last, once every component exists and every row is in componentIndex.
        updateLabels();
    }

    /**
     * Each row maps its label, input and value label, in that order, to its parameter number.
     */
    @Override
    void buildRows()
    {
        // Java arrays compare by identity, so each key matches only this exact array instance and
        // never a fresh array holding the same three components.
        componentIndex.put(new JComponent[] { label559, spinner559, value559 }, 559);
        componentIndex.put(new JComponent[] { label569, spinner569, value569 }, 569);
        // The trigger rows are put as 552, 550, 551, the same top-to-bottom order they have in the
        // layout rather than numeric order.
        componentIndex.put(new JComponent[] { label552, combo552, value552 }, 552);
        componentIndex.put(new JComponent[] { label550, combo550, value550 }, 550);
        // 551 is the only trigger row whose input is a spinner instead of a combo box.
        componentIndex.put(new JComponent[] { label551, spinner551, value551 }, 551);
        // Channel rows 561 to 566 all share one shape: a label, a combo box and a value label.
        componentIndex.put(new JComponent[] { label561, combo561, value561 }, 561);
        componentIndex.put(new JComponent[] { label562, combo562, value562 }, 562);
        componentIndex.put(new JComponent[] { label563, combo563, value563 }, 563);
        componentIndex.put(new JComponent[] { label564, combo564, value564 }, 564);
        componentIndex.put(new JComponent[] { label565, combo565, value565 }, 565);
        componentIndex.put(new JComponent[] { label566, combo566, value566 }, 566);
    }

    /**
     * Creates the eleven rows and two separators and lays them out in three columns: labels,
     * inputs and value labels.
     */
    private void buildComponents()
    {
        // Create Components
        separatorTop = new JSeparator();
        separatorBottom = new JSeparator();
        // Each row is created as a trio: a JLabel, then its input, then its value label. A
        // JSpinner built without a model gets a default SpinnerNumberModel, an unbounded integer
        // starting at 0, until something replaces it.
        label559 = new JLabel();
        spinner559 = new JSpinner();
        value559 = new JLabel();
        label569 = new JLabel();
        spinner569 = new JSpinner();
        value569 = new JLabel();
        label552 = new JLabel();
        // Combo boxes start empty, and the configuration below gives each one its own model.
        combo552 = new JComboBox<>();
        value552 = new JLabel();
        label550 = new JLabel();
        combo550 = new JComboBox<>();
        value550 = new JLabel();
        label551 = new JLabel();
        // Like 559 and 569, row 551 takes a spinner, so it keeps the default integer model.
        spinner551 = new JSpinner();
        value551 = new JLabel();
        label561 = new JLabel();
        // All six channel inputs from here to 566 are combo boxes.
        combo561 = new JComboBox<>();
        value561 = new JLabel();
        label562 = new JLabel();
        combo562 = new JComboBox<>();
        value562 = new JLabel();
        label563 = new JLabel();
        combo563 = new JComboBox<>();
        value563 = new JLabel();
        label564 = new JLabel();
        combo564 = new JComboBox<>();
        value564 = new JLabel();
        label565 = new JLabel();
        combo565 = new JComboBox<>();
        value565 = new JLabel();
        label566 = new JLabel();
        combo566 = new JComboBox<>();
        value566 = new JLabel();

        // Config Components
        label559.setText("P0559");
        // Inputs take label559's font, which at this point is the look and feel's default label
        // font, so spinners and combo boxes render in the same face and size as the labels.
        spinner559.setFont(label559.getFont());
        // Every value label starts as the text "__", which also sets the first width of the value
        // column.
        value559.setText("__");
        label569.setText("P0569");
        spinner569.setFont(label559.getFont());
        value569.setText("__");
        label552.setText("P0552");
        combo552.setFont(label559.getFont());
        // A DefaultComboBoxModel built from an array selects its first element, so each combo box
        // shows "Item 1" right after construction.
        combo552.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value552.setText("__");
        label550.setText("P0550");
        combo550.setFont(label559.getFont());
        // Each combo box gets a new model instance, because one shared model would force all of
        // them to show the same selection.
        combo550.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value550.setText("__");
        label551.setText("P0551");
        spinner551.setFont(label559.getFont());
        value551.setText("__");
        label561.setText("P0561");
        combo561.setFont(label559.getFont());
        // The six channel combo boxes receive identical four-entry lists, each in a separate
        // model.
        combo561.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value561.setText("__");
        label562.setText("P0562");
        combo562.setFont(label559.getFont());
        combo562.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value562.setText("__");
        label563.setText("P0563");
        combo563.setFont(label559.getFont());
        combo563.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value563.setText("__");
        label564.setText("P0564");
        combo564.setFont(label559.getFont());
        combo564.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value564.setText("__");
        label565.setText("P0565");
        combo565.setFont(label559.getFont());
        combo565.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value565.setText("__");
        label566.setText("P0566");
        combo566.setFont(label559.getFont());
        combo566.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        value566.setText("__");

        // Layout Components
        GroupLayout layout = new GroupLayout(this);
        // The GroupLayout was created for this panel and must be installed on it. It needs every
        // component in both the horizontal group and the vertical group below, or layout fails
        // with IllegalStateException. Vertically, each row is baseline-aligned and both separators
        // are fixed at 10 pixels high. Only the gap after row 566 may grow, up to Short.MAX_VALUE,
        // so extra height collects below the rows.
        setLayout(layout);
        // The two separators span the full width. In the row block, the gap between the label
        // column and the input column may stretch to Short.MAX_VALUE, so extra width widens that
        // gap and pushes inputs and values to the right. Inputs are pinned to their preferred
        // width in both minimum and maximum, so they never stretch.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separatorTop, GroupLayout.Alignment.TRAILING)
            .addComponent(separatorBottom)
            .addGroup(GroupLayout.Alignment.TRAILING, layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label559)
                    .addComponent(label569)
                    .addComponent(label552)
                    .addComponent(label550)
                    .addComponent(label551)
                    .addComponent(label561)
                    .addComponent(label562)
                    .addComponent(label563)
                    .addComponent(label564)
                    .addComponent(label565)
                    .addComponent(label566))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spinner559, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spinner569, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo552, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo550, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spinner551, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo561, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo562, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo563, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo564, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo565, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(combo566, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(value559)
                    .addComponent(value569)
                    .addComponent(value552)
                    .addComponent(value550)
                    .addComponent(value551)
                    .addComponent(value561)
                    .addComponent(value562)
                    .addComponent(value563)
                    .addComponent(value564)
                    .addComponent(value565)
                    .addComponent(value566))
                .addContainerGap()));
        // Inputs, labels and value labels each share one width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { spinner559, spinner569, combo552, combo550, spinner551, combo561, combo562, combo563, combo564, combo565, combo566 });
        // With all labels at one width, the inputs start at the same x position whatever the label
        // text; here every label is a five-character text such as "P0559".
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { label559, label569, label552, label550, label551, label561, label562, label563, label564, label565, label566 });
        // The value column follows its widest member: with every value at "__" all eleven share
        // that width, and if one text grows, all eleven widen to match it.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { value559, value569, value552, value550, value551, value561, value562, value563, value564, value565, value566 });
        // Rows run 559 and 569, a separator, 552, 550 and 551, a second separator, then 561 to
        // 566.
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
                    .addComponent(label569)
                    .addComponent(spinner569, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value569))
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
                    .addComponent(label564)
                    .addComponent(combo564, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value564))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label565)
                    .addComponent(combo565, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value565))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label566)
                    .addComponent(combo566, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(value566))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    // The separators.
    private JSeparator separatorTop, separatorBottom;

    // The combo boxes (named on parameter number).
    private JComboBox combo552, combo550, combo561, combo562, combo563, combo564, combo565, combo566;

    // The labels (named on parameter number).
    private JLabel label559, value559, label569, value569, label552, value552, label550, value550, label551, value551, label561, value561, label562, value562, label563, value563, label564, value564, label565, value565, label566, value566;

    // The spinners (named on parameter number).
    private JSpinner spinner559, spinner569, spinner551;

}
