/*
 * Swing action for the acquire button of the trace plot dialog. It calls the controller's
 * acquireTrace only when no drive operation is running.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AcquireTraceAction extends AbstractAction {

    final TraceController controller;

    AcquireTraceAction(TraceController controller, String text) {
        super(text);

        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If either flag is set, the controller is already talking to the drive, so the click does
        // nothing.
        if (controller.busy || controller.transferring) {
            return;
        }

        controller.acquireTrace();
    }
}
