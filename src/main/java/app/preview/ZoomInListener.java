/*
 * Passes every action event it receives on to the zoomIn method of the preview frame given at
 * construction.
 */
package app.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomInListener implements ActionListener {
    final PrintPreviewFrame target;

    ZoomInListener(PrintPreviewFrame a) {
        target = a;
    }

    public void actionPerformed(ActionEvent e) {
        target.zoomIn(e);
    }
}
