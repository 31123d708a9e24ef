/*
 * Window listener on the trace plot dialog. It restores the panel's styles from a file beside the
 * trace file when the dialog opens, and saves them there when it closes.
 */
package gui.trace;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TraceWindowListener extends WindowAdapter {

    final TraceController controller;

    TraceWindowListener(TraceController controller) {
        super();

        this.controller = controller;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // load styles
        if (controller.traceFile != null) {
            // Styles are loaded only when the dialog has a trace file; otherwise nothing is
            // restored.
            controller.loadStyles(controller.traceFile);
            controller.configPanel.restoreState();
        }
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Save panel state
        controller.configPanel.captureState();

        // save styles
        if (controller.traceFile != null) {
            controller.saveStyles(controller.traceFile);
        }

        // The dialog is set to DO_NOTHING_ON_CLOSE, so it stays open unless it is disposed here.
        e.getWindow().dispose();
    }
}
