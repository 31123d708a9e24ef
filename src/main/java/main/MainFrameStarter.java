/*
 * Runs on the event thread to build, show and register the main frame as a USB observer and reload
 * the project. Only then does it set Application.ready.
 */
package main;

import app.bluetooth.UsbObservable;

import gui.main.MainFrame;

final class MainFrameStarter implements Runnable {
    
    @Override
    public void run() {
        Application.mainWindow = new MainFrame();
        Application.mainWindow.setVisible(true);
        new UsbObservable(Application.usbComm).addObserver(Application.mainWindow);
        
        Application.buildLegalNotice();
        
        Application.mainWindow.reloadProject(false);

        Application.ready = true;
    }
    
}
