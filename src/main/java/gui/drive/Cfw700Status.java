/*
 * Shows the drive's state as six stacked labels: status, rotation direction, local or remote,
 * general enable, ramp and jog. The constructor builds the labels, then adds tool tips, a titled
 * border and fonts, and ends with one call to onShown, so the panel is filled as soon as it is
 * created. onShown prepares the inherited drive as a Cfw700, reads each value, and sets each
 * label's text and a numbered style through ComponentStyles. onHidden sets every label to style 0
 * without touching its text, and a failed prepare falls back to that same reset.
 */
package gui.drive;

import business.Cfw700;
import business.Failure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Panel para presentar el estado y direccion del driver
 */
public final class Cfw700Status extends DriveStatePanel {

    /**
     * All six labels are created by initComponents and stay null before it runs.
     */
    private JLabel directionLabel;
    private JLabel generalEnableLabel;
    private JLabel jogLabel;
    private JLabel rampLabel;
    private JLabel locRemLabel;
    private JLabel statusLabel;

    /**
     * Constructor
     */
    public Cfw700Status(ParameterMonitor pMon) {
        super(pMon);
        // Must come before the other init calls and before onShown, because all of them
        // dereference the label fields.
        initComponents();
        initToolTips();
        initBorder();
        initFonts();
        // Reads the drive once during construction, using the drive field that the superclass
        // provides.
        onShown();
    }

    /**
     * For the general enable, ramp and jog labels, the tool tip and the text set in onShown use
     * the same key. The status, direction and local/remote labels get a tool tip that describes
     * them, while their text carries the value.
     */
    private void initToolTips() {
        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        locRemLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnableLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        rampLabel.setToolTipText(ResourceManager.getMessage("idRampEnable"));
        jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
    }

    /**
     * Runs after initComponents, so it replaces the labels' default font.
     */
    private void initFonts() {
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        locRemLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        rampLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * The title uses the idStatus key, the same key as the status label's tool tip.
     */
    private void initBorder() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Actualiza las etiquetas con el estado leido del variador
     */
    @Override
    protected synchronized void onShown() {
        // A failed prepare is printed; the labels are then restyled as onHidden does and the
        // status is not read.
        try {
            ((Cfw700) drive).prepare();
        } catch (Exception e) {
            // The cast is inside this try, so a drive that is not a Cfw700 also lands here, as a
            // ClassCastException. The message puts the exception text and its class on two lines.
            final String msg = ResourceManager.getMessage("idRunTimeException")
                    + " = " + e.getMessage() + '\n' + ResourceManager.getMessage("idClass")
                    + " = " + e.getClass();
            System.out.println(msg);
            // Returning after the reset leaves each label with its earlier text, only restyled to
            // style 0.
            onHidden();
            return;
        }

        // onShown is synchronized, so concurrent calls run one at a time. txt starts empty, so a
        // failed getStatus leaves the status text blank apart from any appended failure
        // description.
        String txt = "";
        try {
            txt = ((Cfw700) drive).getStatus();
        } catch (Exception e) {
            final String msg = ResourceManager.getMessage("idRunTimeException")
                    + " = " + e.getMessage() + '\n' + ResourceManager.getMessage("idClass")
                    + " = " + e.getClass();
            System.out.println(msg);
        }

        // isReady is still asked when getStatus threw. The status label gets style 5 on this
        // branch and style 6 on the other.
        if (((Cfw700) drive).isReady()) {
            ComponentStyles.applyLabelStyle(statusLabel, 5);

            //Obtiene la falla primaria
            final Failure priFail = ((Cfw700) drive).getPrimaryFailure();
            //Agrega la descripcion de la falla
            try {
                // With status S and description D, the text becomes "S - D". A null failure throws
                // NullPointerException here; it is caught and printed, and txt stays the bare
                // status.
                txt = txt + " - " + priFail.getDescription();
            } catch (NullPointerException e) {
                String msg = ResourceManager.getMessage("idRunTimeException") + " = " + e.getMessage() + '\n'
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                System.out.println(msg);
            }
        } else {
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }

        // The text, with any failure description appended, goes through GuiUtils.toHtml before
        // display.
        statusLabel.setText(GuiUtils.toHtml(txt));

        // Only codes 0 and 1 are mapped. Any other code leaves the direction label's text and
        // style as a previous call or initComponents left them.
        final int dir = ((Cfw700) drive).getDirection();
        switch (dir) {
            case 0x00:
                directionLabel.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(directionLabel, 10);
                break;
            case 0x01:
                directionLabel.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(directionLabel, 2);
                break;
            default:
                break;
        }

        final int roc = ((Cfw700) drive).getLocalRemote();
        switch (roc) {
            case 0x00:
                locRemLabel.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(locRemLabel, 2);
                break;
            case 0x01:
                locRemLabel.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(locRemLabel, 10);
                break;
            // Unlike the direction switch, an unknown code here clears the text, but the label
            // keeps the style from the previous call.
            default:
                locRemLabel.setText("");
                break;
        }

        // For the three flags, the text is the same in both branches and only the style index
        // differs: 2 when the flag is set and 1 when it is clear.
        if (((Cfw700) drive).isGeneralEnable()) {
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 2);
        } else {
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 1);
        }
        if (((Cfw700) drive).isRamp()) {
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 2);
        } else {
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 1);
        }
        if (((Cfw700) drive).isJog()) {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 2);
        } else {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 1);
        }
    }

    /**
     * Restablece el estilo de todas las etiquetas
     */
    @Override
    protected void onHidden() {
        // Only styles are reset; each text stays as the last onShown left it.
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        ComponentStyles.applyLabelStyle(directionLabel, 0);
        ComponentStyles.applyLabelStyle(locRemLabel, 0);
        ComponentStyles.applyLabelStyle(generalEnableLabel, 0);
        ComponentStyles.applyLabelStyle(rampLabel, 0);
        ComponentStyles.applyLabelStyle(jogLabel, 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // The texts set in this method are only initial values. onShown overwrites the status and
        // the three flags, and it overwrites direction and local/remote for codes 0 and 1.
        statusLabel = new JLabel();
        directionLabel = new JLabel();
        locRemLabel = new JLabel();
        generalEnableLabel = new JLabel();
        rampLabel = new JLabel();
        jogLabel = new JLabel();
        // Height check: the status row needs 32 + 3 + 6 = 41 px and each of the five other rows 16
        // + 3 + 6 = 25 px, 166 px in all, and the titled border's insets also come out of the 175
        // px. Width check: a label needs 100 + 3 + 6 = 109 of the 200 px.
        setMinimumSize(new Dimension(200, 175));
        setPreferredSize(new Dimension(200, 175));
        setLayout(new GridBagLayout());

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // READY, FWD and LOC last only while onShown leaves a label's text unchanged, for example
        // after a failed prepare or for an unmapped direction code.
        statusLabel.setText("READY");
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(100, 32));
        statusLabel.setPreferredSize(new Dimension(100, 32));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        // weightx 1.0 on every label lets each one stretch to the panel's width; all the labels
        // sit in column 0, one per row.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints);

        directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        directionLabel.setText("FWD");
        directionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        directionLabel.setMaximumSize(new Dimension(32767, 32767));
        directionLabel.setMinimumSize(new Dimension(100, 16));
        directionLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(directionLabel, gridBagConstraints);

        locRemLabel.setHorizontalAlignment(SwingConstants.CENTER);
        locRemLabel.setText("LOC");
        locRemLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        locRemLabel.setMaximumSize(new Dimension(32767, 32767));
        locRemLabel.setMinimumSize(new Dimension(100, 16));
        locRemLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(locRemLabel, gridBagConstraints);

        generalEnableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        generalEnableLabel.setText("General Enable");
        generalEnableLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        generalEnableLabel.setMaximumSize(new Dimension(32767, 32767));
        generalEnableLabel.setMinimumSize(new Dimension(100, 16));
        generalEnableLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(generalEnableLabel, gridBagConstraints);

        rampLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rampLabel.setText("Ramp");
        rampLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        rampLabel.setMaximumSize(new Dimension(32767, 32767));
        rampLabel.setMinimumSize(new Dimension(100, 16));
        rampLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(rampLabel, gridBagConstraints);

        jogLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jogLabel.setText("Jog");
        jogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jogLabel.setMaximumSize(new Dimension(32767, 32767));
        jogLabel.setMinimumSize(new Dimension(100, 16));
        jogLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(jogLabel, gridBagConstraints);

    }

}
