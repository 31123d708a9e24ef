/*
 * Hands each window-closing request to MainFrame.handleWindowClosing; all other window events fall
 * through to WindowAdapter's empty defaults.
 */
package gui.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowClosingListener extends WindowAdapter {
    final MainFrame owner;

    MainWindowClosingListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.handleWindowClosing(event);
    }
}
