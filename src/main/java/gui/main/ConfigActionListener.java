package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Encaminha eventos de acao para a janela principal.
 */
class ConfigActionListener implements ActionListener {

	/**
	 * Every action is forwarded to this frame; the listener keeps no state of its own.
	 */
	final MainFrame dialog;

	/**
	 * Construtor.
	 */
	ConfigActionListener(MainFrame parent) {
		dialog = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onConfigAction(e);
	}
}
