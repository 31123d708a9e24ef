/*
 * Shows the state of an Ssw07 drive as a single column of fourteen bordered labels inside a titled
 * panel. The constructor builds and lays out the labels, loads their texts, tool tips and fonts
 * from ResourceManager and UiConstants, then calls onShown once so the panel opens with values
 * read from the drive. onShown asks the drive to prepare, reads its status, direction,
 * local/remote mode and a set of boolean flags, and turns each into a label text and a
 * ComponentStyles style number. onHidden gives every label style 0, and onShown falls back to it
 * when prepare throws.
 */
package gui.drive;

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Failure;
import business.Ssw07;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;

import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Panel for one drive type: every read in onShown casts the inherited drive field to Ssw07. The
 * first cast sits inside the prepare try block, so a monitor of another type makes onShown restyle
 * the labels with onHidden and return before any other cast runs.
 */
@SuppressWarnings("serial")
public final class Ssw07Status extends DriveStatePanel {

	private javax.swing.JPanel layoutPanel;
	/**
	 * One label per status item, each placed in its own GridBagLayout row in initComponents in
	 * field order from statusLabel down to bypassLabel; the eight labels from acceleratingLabel on
	 * keep a fixed resource text and show their state only through style.
	 */
	private javax.swing.JLabel acceleratingLabel;
	private javax.swing.JLabel brakingLabel;
	private javax.swing.JLabel bypassLabel;
	private javax.swing.JLabel currentLimitLabel;
	private javax.swing.JLabel deceleratingLabel;
	private javax.swing.JLabel directionLabel;
	private javax.swing.JLabel fullVoltageLabel;
	private javax.swing.JLabel generalEnableLabel;
	private javax.swing.JLabel jogLabel;
	private javax.swing.JLabel mainPowerOnLabel;
	private javax.swing.JLabel motorRunningLabel;
	private javax.swing.JLabel localRemoteLabel;
	private javax.swing.JLabel revertingLabel;
	/**
	 * Row 0 and the only taller label (32 pixels against 16), holding the drive status string,
	 * plus the primary failure description when the drive reports ready.
	 */
	private javax.swing.JLabel statusLabel;

	/**
	 * Call order matters: each later step dereferences the label fields, so initComponents must
	 * come first or they would throw NullPointerException, and onShown runs last so the first read
	 * from the drive restyles labels that already have their final texts and fonts.
	 */
	public Ssw07Status(ParameterMonitor drive) {
		super(drive);
		initComponents();
		// Replaces the English placeholder texts set in initComponents for the eight flag labels;
		// the other six get their texts in onShown.
		setLabelTexts();
		setToolTips();
		applyFontsAndBorder();
		setLabelFonts();
		// Reads the drive once at construction, so prepare and the getters are called before the
		// panel is ever displayed.
		onShown();
	}

	/**
	 * Tool tips for all fourteen labels, each using the same message key as the text that label
	 * shows, so a label cut short by the 16-pixel row height can still be read in full.
	 */
	private void setToolTips() {
		statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
		directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
		localRemoteLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
		generalEnableLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
		motorRunningLabel.setToolTipText(ResourceManager.getMessage("idMotorRunning"));
		jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
		acceleratingLabel.setToolTipText(ResourceManager.getMessage("idAccelerating"));
		currentLimitLabel.setToolTipText(ResourceManager.getMessage("idCurrentLimit"));
		fullVoltageLabel.setToolTipText(ResourceManager.getMessage("idFullVoltage"));
		deceleratingLabel.setToolTipText(ResourceManager.getMessage("idDecelerating"));
		brakingLabel.setToolTipText(ResourceManager.getMessage("idBraking"));
		revertingLabel.setToolTipText(ResourceManager.getMessage("idReverting"));
		mainPowerOnLabel.setToolTipText(ResourceManager.getMessage("idMainPowerOn"));
		bypassLabel.setToolTipText(ResourceManager.getMessage("idByPass"));
	}

	/**
	 * Only the flag labels, whose text never changes after this; statusLabel, directionLabel and
	 * localRemoteLabel get drive-dependent text, and the general enable, motor running and jog
	 * labels are rewritten with their fixed text on every onShown.
	 */
	private void setLabelTexts() {
		acceleratingLabel.setText(ResourceManager.getMessage("idAccelerating"));
		currentLimitLabel.setText(ResourceManager.getMessage("idCurrentLimit"));
		fullVoltageLabel.setText(ResourceManager.getMessage("idFullVoltage"));
		deceleratingLabel.setText(ResourceManager.getMessage("idDecelerating"));
		brakingLabel.setText(ResourceManager.getMessage("idBraking"));
		revertingLabel.setText(ResourceManager.getMessage("idReverting"));
		mainPowerOnLabel.setText(ResourceManager.getMessage("idMainPowerOn"));
		bypassLabel.setText(ResourceManager.getMessage("idByPass"));
	}

	/**
	 * Leaves all fourteen labels on UiConstants.DEFAULT_LABEL_FONT; it runs after
	 * applyFontsAndBorder in the constructor, which sets the same font on the same labels.
	 */
	private void setLabelFonts() {
		this.statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.acceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.currentLimitLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.fullVoltageLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.deceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.brakingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.revertingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.mainPowerOnLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.bypassLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
	}

	/**
	 * Sets the shared label font on every label and wraps the whole panel in a titled border.
	 */
	private void applyFontsAndBorder() {
		statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		acceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		currentLimitLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		fullVoltageLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		deceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		brakingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		revertingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		mainPowerOnLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		bypassLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		// The border title uses the idStatus message, the same text as the statusLabel tool tip.
		setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
	}

	/**
	 * Synchronized on the panel, so two refreshes cannot interleave their label updates, while
	 * onHidden, which is not synchronized, can still run alongside one.
	 */
	@Override
	protected synchronized void onShown() {

		// A failed prepare restyles the labels as onHidden does and skips the getters below. The
		// stack trace is printed only when debug logging is on.
		try {
			((Ssw07) this.drive).prepare();
		} catch (Exception e1) {
			if (DebugLog.isEnabled()) {
				e1.printStackTrace();
			}
			onHidden();
			return;
		}

		// Starts empty so that a getStatus failure leaves a blank status instead of stale text; if
		// the drive is ready, the failure description is still appended, giving " - " followed by
		// it.
		String statusText = "";
		try {
			statusText = ((Ssw07) this.drive).getStatus();
		} catch (Exception e1) {
			if (DebugLog.isEnabled()) {
				e1.printStackTrace();
			}
		}
		// Ready uses style 5 and not ready uses style 6; only in the ready case is the primary
		// failure fetched and its description joined to the status.
		if (((Ssw07) this.drive).isReady()) {
			ComponentStyles.applyLabelStyle(statusLabel, 5);
			Failure f = ((Ssw07) this.drive).getPrimaryFailure();
			// When getPrimaryFailure returns null, the dereference throws and the empty catch
			// keeps statusText as read; for example status "S" with failure description "D"
			// becomes "S - D", and with no failure it stays "S".
			try {
				statusText += " - " + f.getDescription();
			} catch (NullPointerException e) {
			}
		} else {
			ComponentStyles.applyLabelStyle(statusLabel, 6);
		}
		// GuiUtils.toHtml converts the joined text before it is shown, and statusLabel keeps the
		// style chosen just above.
		statusLabel.setText(GuiUtils.toHtml(statusText));
		// 0 shows reverse with style 10 and 1 shows forward with style 2; there is no default
		// branch, so any other value leaves the text and style from the previous refresh, or
		// "Forward" with its initial look on the first call.
		switch (((Ssw07) this.drive).getDirection()) {
		case 0:
			directionLabel.setText(ResourceManager.getMessage("idReverse"));
			ComponentStyles.applyLabelStyle(directionLabel, 10);
			break;
		case 1:
			directionLabel.setText(ResourceManager.getMessage("idForward"));
			ComponentStyles.applyLabelStyle(directionLabel, 2);
			break;
		}

		// 0 is local with style 2 and 1 is remote with style 10, the reverse of the direction
		// colouring; any other value blanks the text but keeps whatever style the label had
		// before.
		switch (((Ssw07) this.drive).getLocalRemote()) {
		case 0:
			localRemoteLabel.setText(ResourceManager.getMessage("idLocal"));
			ComponentStyles.applyLabelStyle(localRemoteLabel, 2);
			break;
		case 1:
			localRemoteLabel.setText(ResourceManager.getMessage("idRemote"));
			ComponentStyles.applyLabelStyle(localRemoteLabel, 10);
			break;
		default:
			localRemoteLabel.setText("");
			break;
		}

		// Text is the same on both branches, so the state is shown only by style: 2 when enabled,
		// 1 when not. The motor running and jog blocks below follow the same 2/1 pattern.
		if (((Ssw07) this.drive).getGeneralEnable()) {
			generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
			ComponentStyles.applyLabelStyle(generalEnableLabel, 2);
		} else {
			generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
			ComponentStyles.applyLabelStyle(generalEnableLabel, 1);
		}

		if (((Ssw07) this.drive).getMotorRunning()) {
			motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
			ComponentStyles.applyLabelStyle(motorRunningLabel, 2);
		} else {
			motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
			ComponentStyles.applyLabelStyle(motorRunningLabel, 1);
		}

		if (((Ssw07) this.drive).getJog()) {
			jogLabel.setText(ResourceManager.getMessage("idJog"));
			ComponentStyles.applyLabelStyle(jogLabel, 2);
		} else {
			jogLabel.setText(ResourceManager.getMessage("idJog"));
			ComponentStyles.applyLabelStyle(jogLabel, 1);
		}

		// Each flag label is reassigned to the value that applyLabelStyle returns, so from here on
		// the field, and onHidden and the next refresh, refer to that returned label; true gives
		// style 2 and false gives style 1.
		acceleratingLabel = ((Ssw07) this.drive).getAccelerating() ?
				ComponentStyles.applyLabelStyle(acceleratingLabel, 2):
				ComponentStyles.applyLabelStyle(acceleratingLabel, 1);
		currentLimitLabel = ((Ssw07) this.drive).getCurrentLimit() ?
				ComponentStyles.applyLabelStyle(currentLimitLabel, 2):
				ComponentStyles.applyLabelStyle(currentLimitLabel, 1);
		fullVoltageLabel = ((Ssw07) this.drive).getFullVoltage() ?
				ComponentStyles.applyLabelStyle(fullVoltageLabel, 2):
				ComponentStyles.applyLabelStyle(fullVoltageLabel, 1);
		deceleratingLabel = ((Ssw07) this.drive).getDecelerating() ?
				ComponentStyles.applyLabelStyle(deceleratingLabel, 2):
				ComponentStyles.applyLabelStyle(deceleratingLabel, 1);
		brakingLabel = ((Ssw07) this.drive).getBraking() ?
				ComponentStyles.applyLabelStyle(brakingLabel, 2):
				ComponentStyles.applyLabelStyle(brakingLabel, 1);
		revertingLabel = ((Ssw07) this.drive).getReverting() ?
				ComponentStyles.applyLabelStyle(revertingLabel, 2):
				ComponentStyles.applyLabelStyle(revertingLabel, 1);
		mainPowerOnLabel = ((Ssw07) this.drive).getMainPower() ?
				ComponentStyles.applyLabelStyle(mainPowerOnLabel, 2):
				ComponentStyles.applyLabelStyle(mainPowerOnLabel, 1);
		// Last flag read; every getter in this method runs with no exception handling except
		// prepare and getStatus, so a throw from any other getter ends the refresh with only the
		// earlier labels updated.
		this.bypassLabel = ((Ssw07) this.drive).getBypass() ?
				ComponentStyles.applyLabelStyle(this.bypassLabel, 2):
				ComponentStyles.applyLabelStyle(this.bypassLabel, 1);
	}

	/**
	 * Applies style 0 to every label and leaves their texts alone, so values from the last refresh
	 * stay readable; onShown also calls this when prepare fails.
	 */
	@Override
	protected void onHidden() {
		ComponentStyles.applyLabelStyle(statusLabel, 0);
		ComponentStyles.applyLabelStyle(directionLabel, 0);
		ComponentStyles.applyLabelStyle(localRemoteLabel, 0);
		ComponentStyles.applyLabelStyle(generalEnableLabel, 0);
		ComponentStyles.applyLabelStyle(motorRunningLabel, 0);
		ComponentStyles.applyLabelStyle(jogLabel, 0);
		ComponentStyles.applyLabelStyle(acceleratingLabel, 0);
		ComponentStyles.applyLabelStyle(currentLimitLabel, 0);
		ComponentStyles.applyLabelStyle(fullVoltageLabel, 0);
		ComponentStyles.applyLabelStyle(deceleratingLabel, 0);
		ComponentStyles.applyLabelStyle(brakingLabel, 0);
		ComponentStyles.applyLabelStyle(revertingLabel, 0);
		ComponentStyles.applyLabelStyle(mainPowerOnLabel, 0);
		ComponentStyles.applyLabelStyle(bypassLabel, 0);
	}

	/**
	 * Builds the fourteen labels and stacks them in one GridBagLayout column; the texts set here
	 * are English defaults, eight of which the constructor then replaces with resource strings.
	 */
	private void initComponents() {
        layoutPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        directionLabel = new javax.swing.JLabel();
        localRemoteLabel = new javax.swing.JLabel();
        generalEnableLabel = new javax.swing.JLabel();
        motorRunningLabel = new javax.swing.JLabel();
        jogLabel = new javax.swing.JLabel();
        acceleratingLabel = new javax.swing.JLabel();
        currentLimitLabel = new javax.swing.JLabel();
        fullVoltageLabel = new javax.swing.JLabel();
        deceleratingLabel = new javax.swing.JLabel();
        brakingLabel = new javax.swing.JLabel();
        revertingLabel = new javax.swing.JLabel();
        mainPowerOnLabel = new javax.swing.JLabel();
        bypassLabel = new javax.swing.JLabel();

        // layoutPanel gets a GroupLayout with one stretchable gap of 0 to 100 pixels on each axis
        // and no children; the labels below are added to this panel itself.
        GroupLayout layoutPanelLayout = new GroupLayout(layoutPanel);
        layoutPanel.setLayout(layoutPanelLayout);
        layoutPanelLayout.setHorizontalGroup(
            layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        layoutPanelLayout.setVerticalGroup(
            layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Minimum and preferred size are both 200 by 370, which fits one 32-pixel row plus
        // thirteen 16-pixel rows with their 3-pixel insets and padding.
        setMinimumSize(new java.awt.Dimension(200, 370));
        setPreferredSize(new java.awt.Dimension(200, 370));
        // Every row below uses gridx 0 and its own gridy, so the labels stack top to bottom in the
        // order added.
        setLayout(new java.awt.GridBagLayout());

        // Centered text inside a black line border; setOpaque(true) lets a background colour set
        // through applyLabelStyle be painted, since a JLabel is transparent by default.
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        statusLabel.setText("Ready");
        statusLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The maximum size is large on both axes so the layout never caps the label; width comes
        // from the horizontal fill and weightx, height from the preferred size.
        statusLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        statusLabel.setMinimumSize(new java.awt.Dimension(100, 32));
        statusLabel.setOpaque(true);
        statusLabel.setPreferredSize(new java.awt.Dimension(100, 32));
        // fill HORIZONTAL with weightx 1.0 stretches the label across the full panel width, ipadx
        // and ipady add 3 pixels to its size, and insets keep 3 pixels around it on all sides.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints);

        // Same setup as the status row at half the height; this label and localRemoteLabel are
        // also made opaque.
        directionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        directionLabel.setText("Forward");
        directionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        directionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        directionLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        directionLabel.setOpaque(true);
        directionLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        add(directionLabel, gridBagConstraints1);

        // Row 2, the third and last opaque label; its text is replaced on every onShown by the
        // local/remote mapping.
        localRemoteLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        localRemoteLabel.setText("Local");
        localRemoteLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        localRemoteLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        localRemoteLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        localRemoteLabel.setOpaque(true);
        localRemoteLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        add(localRemoteLabel, gridBagConstraints2);

        // From this row on the labels are not made opaque, so only properties of applyLabelStyle
        // that do not depend on a painted background show on them.
        generalEnableLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        generalEnableLabel.setText("General Enable");
        generalEnableLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        generalEnableLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalEnableLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        generalEnableLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        add(generalEnableLabel, gridBagConstraints3);

        // Row 4, same constraints as the rows above; only the text and the gridy value differ
        // between these blocks.
        motorRunningLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        motorRunningLabel.setText("Motor Running");
        motorRunningLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        motorRunningLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        motorRunningLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        motorRunningLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        add(motorRunningLabel, gridBagConstraints4);

        jogLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jogLabel.setText("Jog");
        jogLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jogLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jogLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        jogLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jogLabel, gridBagConstraints5);

        // First of the eight flag rows whose placeholder text setLabelTexts replaces; its field is
        // later reassigned in onShown.
        acceleratingLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        acceleratingLabel.setText("Accelerating");
        acceleratingLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        acceleratingLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        acceleratingLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        acceleratingLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 6;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        add(acceleratingLabel, gridBagConstraints6);

        currentLimitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        currentLimitLabel.setText("Current Limit");
        currentLimitLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        currentLimitLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentLimitLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        currentLimitLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 7;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        add(currentLimitLabel, gridBagConstraints7);

        fullVoltageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fullVoltageLabel.setText("Full Voltage");
        fullVoltageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        fullVoltageLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        fullVoltageLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        fullVoltageLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 8;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
        add(fullVoltageLabel, gridBagConstraints8);

        deceleratingLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        deceleratingLabel.setText("Decelerating");
        deceleratingLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        deceleratingLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        deceleratingLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        deceleratingLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 9;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
        add(deceleratingLabel, gridBagConstraints9);

        brakingLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        brakingLabel.setText("Braking");
        brakingLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        brakingLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        brakingLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        brakingLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        // Row 10 of the column; each block creates its own GridBagConstraints rather than reusing
        // one, so changing one row's constraints affects no other row.
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 10;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(3, 3, 3, 3);
        add(brakingLabel, gridBagConstraints10);

        revertingLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        revertingLabel.setText("Reverting");
        revertingLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        revertingLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        revertingLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        revertingLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 11;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(3, 3, 3, 3);
        add(revertingLabel, gridBagConstraints11);

        mainPowerOnLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mainPowerOnLabel.setText("Main Power On");
        mainPowerOnLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mainPowerOnLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        mainPowerOnLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        mainPowerOnLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 12;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(3, 3, 3, 3);
        add(mainPowerOnLabel, gridBagConstraints12);

        // Bottom row, gridy 13, the last of the fourteen; a new status row would take gridy 14 and
        // need the 370-pixel height raised to stay visible at the preferred size.
        bypassLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        bypassLabel.setText("Bypass");
        bypassLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        bypassLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        bypassLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        bypassLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 13;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(3, 3, 3, 3);
        add(bypassLabel, gridBagConstraints13);
    }

}
