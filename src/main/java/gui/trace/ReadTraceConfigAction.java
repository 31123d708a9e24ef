/*
 * Swing action for the read-from-drive button. It starts a background read of the trace settings
 * parameters, with the controller observing the process.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReadTraceConfigAction extends AbstractAction {

    final TraceController controller;

    ReadTraceConfigAction(TraceController controller, String text) {
        super(text);

        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller.busy || controller.transferring) {
            return;
        }

        // The returned process is discarded; progress and results reach the controller through its
        // update method.
        TraceController.readParameters(controller,
                controller.drive,
                controller.config);
    }
}
