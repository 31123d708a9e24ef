/*
 * Clears the controller's initialized flag both when the trace window starts closing and when it
 * has closed, so either event resets it.
 */
package gui.trace;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TraceWindowCloseListener extends WindowAdapter {

    final TraceController controller;

    TraceWindowCloseListener(TraceController controller) {
        this.controller = controller;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        super.windowClosed(e);
        controller.initialized = false;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        super.windowClosing(e);
        controller.initialized = false;
    }

}
