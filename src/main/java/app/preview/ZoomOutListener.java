/*
 * Passes every action event it receives on to the zoomOut method of the preview frame given at
 * construction.
 */
package app.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutListener implements ActionListener {
    final PrintPreviewFrame target;

    ZoomOutListener(PrintPreviewFrame b) {
        target = b;
    }

    public void actionPerformed(ActionEvent e) {
        target.zoomOut(e);
    }
}
