package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Native look-and-feel radio button to MainFrame; keeps no state itself.
 */
class NativeRadioListener implements ActionListener {
    final MainFrame owner;

    NativeRadioListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setNativeLookAndFeel(event);
    }
}
