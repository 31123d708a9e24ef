/*
 * Swing action for the force-trigger button, which only Sca06 drives get. It calls the
 * controller's forceTrigger unless a drive operation is running.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ForceTriggerAction extends AbstractAction {

    final TraceController controller;

    ForceTriggerAction(TraceController controller, String text) {
        super(text);

        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller.busy || controller.transferring) {
            return;
        }

        controller.forceTrigger();
    }
}
