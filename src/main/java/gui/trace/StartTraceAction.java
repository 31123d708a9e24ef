/*
 * Swing action for the start trace button. It calls the controller's startTrace, which writes the
 * start parameter, unless the controller is busy or transferring.
 */
package gui.trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StartTraceAction extends AbstractAction {

    final TraceController controller;

    StartTraceAction(TraceController controller, String text) {
        super(text);

        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller.busy || controller.transferring) {
            return;
        }

        controller.startTrace();
    }
}
