package gui.trend;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.chart.TrendCharts;

/**
 * Handles opening and closing the dialog itself, because its default close operation does nothing.
 */
class TrendWindowListener extends WindowAdapter{
    final TrendController controller;

    TrendWindowListener(TrendController owner) {
        controller = owner;
    }
    
    //Clears the stop request and restores the chart styles and state of the current file
    @Override
    public void windowOpened(WindowEvent e) {
        TrendCharts.stopRequested = false;                    
        if (controller.currentFile != null) {
            controller.readStyles(controller.currentFile);   
            controller.panel.restoreState();
        }
    }
    
    //Requests a stop, stops a running recorder, saves the chart styles and closes the window
    @Override
    public void windowClosing(WindowEvent e) {
        // Both branches capture state, save styles for the current file and dispose the window. A
        // running recorder also gets beginAcquisition() first, and controller.recorder is left
        // set.
        TrendCharts.stopRequested = true;
        if(controller.recorder == null){ 
            controller.panel.captureState();
            if(controller.currentFile != null){                          
                    controller.writeStyles(controller.currentFile);        
            }
            e.getWindow().dispose(); 
        }else{
            controller.recorder.beginAcquisition();  
            controller.panel.captureState();
            if(controller.currentFile != null){                                    
                    controller.writeStyles(controller.currentFile);    
            }
            e.getWindow().dispose();  
        }  
    }
    
    
}
