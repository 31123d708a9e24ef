package gui.filechooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that forwards the actions of the semicolon
 * separator button to its ExportPanel.
 */
class SeparatorActionListener implements ActionListener {
	/**
	 * the ExportPanel that receives the event
	 */
	final ExportPanel owner;

	/**
	 * Constructs a SeparatorActionListener with the specified owner.
	 * 
	 * @param owner the specified ExportPanel
	 */
	SeparatorActionListener(ExportPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Forwards the event to the owner.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// handleAction in ExportPanel has an empty body, so forwarding has no visible effect.
		owner.handleAction(e);
	}
}
