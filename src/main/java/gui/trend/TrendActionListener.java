/*
 * Dispatches the trend dialog's button commands to its TrendController. "RecordTrend" reuses the
 * temp store's file for a new recording, or falls back to save-as; "StartTrend" asks for
 * confirmation only while the static TrendPanel.enabledFlag is false, then starts the controller;
 * "StopTrend" stops the controller and clears that flag, so the next start asks again.
 */
package gui.trend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import resources.ResourceManager;

class TrendActionListener implements ActionListener{
    
    final TrendController controller;

    TrendActionListener(TrendController owner) {
        controller = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "RecordTrend":
                SeriesLoader session;
                // The temp file is reused only while a store exists and its file is on disk;
                // otherwise saveAs lets the user pick a file.
                if(controller.store != null && controller.store.getTempFile().exists()){
                    session = new SeriesLoader(controller.model, controller.store.getTempFile());
                    controller.panel.setChartListener(session);
                    controller.recordNew();
                }
                else{ 
                    controller.saveAs();
                }
                break;
            case "StartTrend":
                if(!TrendPanel.enabledFlag){
                    TrendPanel.enabledFlag = confirmStart();
                }
                if(TrendPanel.enabledFlag){
                    if(controller.drive.isReachable()){
                        synchronized(this){
                            // When the panel reports the interval as not valid for the model's max
                            // points, the model is enabled before the recorder starts.
                            if(!controller.panel.isIntervalValid(controller.model.getMaxPoints(), 
                                controller.panel)){
                                controller.model.setEnabled(true);
                            }  
                            controller.panel.startStoplocked = false;
                            controller.start();
                        }
                    }
                }   break;
            case "StopTrend":
                controller.stop();
                TrendPanel.enabledFlag = false;
                break;
        }
    }

    /**
     * Returns false without showing a dialog when the drive is unreachable; otherwise returns true
     * only if the user answers Yes.
     */
    private boolean confirmStart() {
        if (!controller.drive.isReachable()) {
            return false;
        }
        return JOptionPane.showConfirmDialog(controller.panel, 
                    ResourceManager.getMessage("idTrendAreYouSure"),
                    ResourceManager.getMessage("idTrend"), 
                    JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION;
    }
    
}
