/*
 * Status strip that lays out one row of three labels: a status icon, a scan time label that
 * stretches, and a security icon. As an observer it takes each String posted by a TimeEstimator as
 * the new scan time text. The security icon and its tooltip come from the current project's drive
 * model and version, combined with drive state, parameter presence and edit permission. The
 * constructor sets them once, and later updates refresh them only while securityIconSet is true.
 * Building the panel requires the current project to have a network whose current node has a
 * drive, because that first lookup is unguarded.
 */
package gui.dialog;

import gui.filechooser.ProjectManager;

import gui.util.ComponentStyles;
import gui.util.SwingLayoutUtils;

import app.drive.DriveAccess;
import app.drive.DriveState;
import app.drive.DriveVersionCheck;

import app.process.TimeEstimator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Application;

import resources.ResourceManager;

import ui.UiConstants;

/**
 * The ScanTimePanel displays the current scan time
 * and a security status icon.
 */
public class ScanTimePanel
	extends JPanel
	implements Observer {

	private JLabel scanTimeLabel;
        private JLabel statusIcon;
        private JLabel securityIcon;
        /**
         * Set to true only when updateSecurityIcon picks an icon, and back to false when the drive
         * version is unsupported; update refreshes the icon only while this is true.
         */
        private boolean securityIconSet = false;

	/**
	 * Creates an instance of ScanTimePanel.
	 */
	public ScanTimePanel() {
            // Must run first, because every later step dereferences the labels created here.
            this.buildLayout();

            // Uses the same 32767 by 26 values that buildLayout gives as the maximum size, applied
            // after buildLayout has set the 260 by 26 preferred size.
            SwingLayoutUtils.setPanelPreferredSize(this,
                            32767, 26);

            // Unlike update, this call catches nothing, so the current project must have a
            // network, current node and drive when the panel is built.
            this.updateSecurityIcon(
                ProjectManager.getCurrentProject().getNetwork().currentNode.drive.getModel(),
                ProjectManager.getCurrentProject().getNetwork().currentNode.drive.getVersionText());

            this.init();
            this.setScanTimeTooltip();
            this.alignLabels();
            this.applyFonts();
	}

	@SuppressWarnings("empty-statement")
    private void init() {;}

	/**
	 * Sets the tool tip text of the scan time label.
	 */
	private void setScanTimeTooltip() {
		this.scanTimeLabel.setToolTipText(
                    ResourceManager.getMessage("idScanTime"));
	}

	/**
	 * Align the labels of this component.
	 */
	private void alignLabels() {
		// Only the scan time and security labels get this style; the status icon is left as built.
		ComponentStyles.applyLabelStyle(this.scanTimeLabel, 3);
		ComponentStyles.applyLabelStyle(this.securityIcon, 3);
	}

	/**
	 * Applies specific fonts to distinct components.
	 */
	private void applyFonts() {
		this.scanTimeLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
		this.securityIcon.setFont(UiConstants.DEFAULT_LABEL_FONT);
	}

	@Override
	public void update(Observable o, Object arg) {
            // Any other observable, or any non-String argument, leaves the panel unchanged.
            if (o instanceof TimeEstimator && arg instanceof String) {
                this.scanTimeLabel.setText((String) arg);

                // The icon is refreshed only after it has been set once. A NullPointerException
                // from a missing project or drive is dropped and the icon keeps its last
                // state.
                if(this.securityIconSet){
                    try {
                        this.updateSecurityIcon(
                            ProjectManager.getCurrentProject().getNetwork().currentNode.drive.getModel(),
                            ProjectManager.getCurrentProject().getNetwork().currentNode.drive.getVersionText());
                    } catch (NullPointerException npe) {
                    }
                }
            }
	}

	/**
	 * Composes the entire layout.
	 */
	private void buildLayout() {
            // All three labels must exist before the style, font and tooltip steps in the
            // constructor run.
            statusIcon = new JLabel();
            scanTimeLabel = new JLabel();
            securityIcon = new JLabel();

            // The panel keeps a fixed height of 26 and may grow in width from 260 up to 32767.
            setBorder(BorderFactory.createLineBorder(Color.white));
            setMaximumSize(new Dimension(32767, 26));
            setMinimumSize(new Dimension(260, 26));
            setPreferredSize(new Dimension(260, 26));
            setLayout(new GridBagLayout());

            // The alignment value 0 is SwingConstants.CENTER, so any icon sits centered in its
            // bordered cell.
            statusIcon.setHorizontalAlignment(0);
            statusIcon.setBorder(BorderFactory.createLineBorder(Color.lightGray));
            statusIcon.setMaximumSize(new Dimension(32767, 32767));
            statusIcon.setMinimumSize(new Dimension(16, 16));
            statusIcon.setOpaque(true);
            statusIcon.setPreferredSize(new Dimension(16, 16));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // The status icon sits in column 0 at its fixed 16 by 16 preferred size, with 3-pixel
            // padding and insets.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.ipadx = 3;
            gridBagConstraints.ipady = 3;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            add(statusIcon, gridBagConstraints);

            // The label starts with "0 ms" until the first String arrives through update.
            scanTimeLabel.setHorizontalAlignment(0);
            scanTimeLabel.setText("0 ms");
            scanTimeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
            scanTimeLabel.setMaximumSize(new Dimension(32767, 32767));
            scanTimeLabel.setMinimumSize(new Dimension(180, 16));
            scanTimeLabel.setPreferredSize(new Dimension(180, 16));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.ipadx = 3;
            gridBagConstraints.ipady = 3;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            // This is the only cell with fill and weight, so it takes all spare width and the two
            // icons keep their 16 by 16 preferred size.
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            add(scanTimeLabel, gridBagConstraints);

            securityIcon.setHorizontalAlignment(0);
            securityIcon.setBorder(BorderFactory.createLineBorder(Color.lightGray));
            // The value 0 centers any text horizontally relative to the icon.
            securityIcon.setHorizontalTextPosition(0);
            securityIcon.setMaximumSize(new Dimension(32767, 32767));
            securityIcon.setMinimumSize(new Dimension(16, 16));
            securityIcon.setOpaque(true);
            securityIcon.setPreferredSize(new Dimension(16, 16));
            gridBagConstraints = new GridBagConstraints();
            // Column 2 places the security icon at the right end of the row.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.ipadx = 3;
            gridBagConstraints.ipady = 3;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            add(securityIcon, gridBagConstraints);
	}

        /**
         * The icon and tooltip change only for a supported drive version while the drive is
         * busy and parameters are present; in all other cases they keep their previous values.
         */
        private void updateSecurityIcon(String model, String version){

		// For an unsupported model and version, the icon is left as it is but the flag is cleared,
		// which stops update from refreshing it.
		if(DriveVersionCheck.isSupportedVersion(model, version)){

                    // Both conditions must hold; if the drive is idle or has no parameters,
                    // neither the icon nor the flag changes.
                    if (DriveState.isBusy()) {
                            if (DriveAccess.hasParameters()) {
                                    // When editing is allowed, the unset icon and the
                                    // read-only-disabled tooltip are shown; otherwise the setup
                                    // icon and the read-only-enabled tooltip.
                                    if (Application.isEditAllowed()) {
                                            this.securityIcon.setIcon(ResourceManager.getIcon("idpicSecurityUnsetSmall"));
                                            this.securityIcon.setToolTipText(ResourceManager.getMessage("idReadonlyDisabled"));
                                    } else {
                                            this.securityIcon.setIcon(ResourceManager.getIcon("idpicSecuritySetupSmall"));
                                            this.securityIcon.setToolTipText(ResourceManager.getMessage("idReadonlyEnabled"));
                                    }
                                    this.securityIconSet = true;
                            }
                    }
		}
		else {
                    this.securityIconSet = false;
		}
        }
}
