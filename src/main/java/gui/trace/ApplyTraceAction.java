/*
 * Button action that writes the trace configuration to the drive through the controller, but only
 * after two guards pass.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import main.Application;

import resources.ResourceManager;

class ApplyTraceAction extends AbstractAction {

    final TraceController controller;

    ApplyTraceAction(TraceController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Clicks are ignored while the controller is busy or transferring, so no second write can
        // start then.
        if (controller.busy || controller.transferring) {
            return;
        }

        // isEditAllowed may open the security dialog itself. If it refuses, a read-only warning is
        // shown and nothing is written.
        if (!Application.isEditAllowed()) {
            JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idReadOnlyModeActive"), ResourceManager.getMessage("idConfigTrace"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        controller.writeParameters(controller, controller.drive, controller.config);
    }

}
