/*
 * Passes every action event it receives on to the print method of the preview frame given at
 * construction.
 */
package app.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintListener implements ActionListener {
    final PrintPreviewFrame target;

    PrintListener(PrintPreviewFrame c) {
        target = c;
    }

    public void actionPerformed(ActionEvent e) {
        target.print(e);
    }
}
