/*
 * Remembers where the communication-configuration window sits. When the window opens, it restores
 * the position kept in the owning frame's commConfig fields. When the window is closing or closed,
 * it saves the location back to those fields and to the application settings, unhooks the drive
 * observer from the frame's observable and resets the cursor.
 */
package gui.main;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.dialog.DialogPanel;
import gui.project.DriveObserver;
import main.Application;

/**
 * Manipulador dos eventos de janela.
 */
class ConfigWindowHandler extends WindowAdapter {

	final MainFrame owner;
	final DialogPanel frame;
	final DriveObserver observer;

	/**
	 * Construtor.
	 */
	ConfigWindowHandler(MainFrame parent, DialogPanel panel, DriveObserver obs) {
		super();
		owner = parent;
		frame = panel;
		observer = obs;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		owner.restoreWindowPosition("commConfig", owner.commConfigX, owner.commConfigY, e.getWindow());
	}

	@Override
	public void windowClosing(WindowEvent e) {
		saveLocation();
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
		saveLocation();
	}
	
	void saveLocation() {
		// Four parent steps up from the dialog panel give the component whose location is saved,
		// so any change in the panel's nesting changes what is stored.
		final Component parent = frame.getParent().getParent().getParent().getParent();
		final Point p = parent.getLocation();
		owner.commConfigX = p.x;
		owner.commConfigY = p.y;
		Application.getSettings().setCommunicationPosition(p);
		owner.observable.deleteObserver(observer);
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
