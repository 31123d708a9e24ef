package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Encaminha eventos de acao para o observador.
 */
class DriveActionListener implements ActionListener {

	final DriveObserver observer;

	/**
	 * Construtor.
	 */
	DriveActionListener(DriveObserver obs) {
		observer = obs;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every action is forwarded to the observer; the listener keeps no state of its own.
		observer.handleAction(e);
	}
}
