/*
 * Handles the configure button of the trace plot dialog. When the drive is reachable and matches
 * the current device, it opens the drive-specific trace settings window through the controller's
 * showTraceConfig. In read-only mode a supported drive gets a warning instead. An unreachable
 * drive gets an error, and any exception raised along the way is shown as an error dialog.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import app.drive.DriveVersionCheck;

import main.Application;

import resources.ResourceManager;

class ConfigTraceAction extends AbstractAction {

    final TraceController controller;

    ConfigTraceAction(TraceController controller, String text) {
        super(text);

        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller.busy || controller.transferring) {
            return;
        }

        try {

            if (controller.drive.isReachable()) {

                boolean confirmVersion = false;

                // True only when the model and version text are supported and the drive is the one
                // currently connected.
                confirmVersion = DriveVersionCheck.isSupportedVersion(controller.drive.getModel(), controller.drive.getVersionText())
                        && controller.drive.matchesCurrentDevice();

                // Read-only mode blocks only a supported, matching drive; an unsupported but
                // matching drive still reaches showTraceConfig below.
                if (!Application.isEditAllowed() && confirmVersion) {
                    JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idReadOnlyModeActive"),
                            ResourceManager.getMessage("idConfigTrace"),
                            JOptionPane.WARNING_MESSAGE);

                    return;
                }

                // A drive that does not match the current device gets neither a window nor a
                // message.
                if (controller.drive.matchesCurrentDevice()) {

                    controller.showTraceConfig();
                }
            } else {
                JOptionPane.showMessageDialog(null,
                        ResourceManager.getMessage("idDriveDisconnected"),
                        ResourceManager.getMessage("idTrace"),
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // Uses toString when the exception has no message, so the dialog still shows the
            // exception's class.
            JOptionPane.showMessageDialog(null,
                    ex.getMessage() != null ? ex.getMessage() : ex.toString(),
                    ResourceManager.getMessage("idConfigTrace"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
