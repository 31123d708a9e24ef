package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.text.ParseException;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.Test;

import resources.ResourceManager;

/**
 * Drive > Monitor speed reference against the drive stand-in: the model's window, opened by the
 * main window from the drive's class name, shows the speed limits and the current reference of
 * the drive, and Send writes the new reference, over Ethernet to P685 on this model.
 */
public class MonitorSpeedReferenceWindowTest {

    @Test(timeout = 30000)
    public void speedReferenceWindowShowsAndSendsTheReference() throws Exception {
        StandInFrame drive = new StandInFrame("MW500", "220V", "10A", "V1.00");
        try {
            JDialog window = drive.open("idMonitorSpeedReference");
            assertNotNull("the speed reference window opens", window);
            // Speed reference in 8192ths of the synchronous speed in P402 (1800 rpm from the database).
            drive.standIn.setRegister(685, 4096);
            // The fields: function, range, current value, then the new value.
            JTextField current = (JTextField) UserSteps.fields(window).get(2);
            for (int i = 0; i < 60 && !"900".equals(current.getText()); i++) {
                Thread.sleep(50);
            }
            assertEquals("900", current.getText());

            final JFormattedTextField value = (JFormattedTextField) UserSteps.find(window, JFormattedTextField.class, null);
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // Typed, then committed as leaving the field for the button does.
                    value.setText("450");
                    try {
                        value.commitEdit();
                    } catch (ParseException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            UserSteps.clickAndWait(UserSteps.button(window, ResourceManager.getMessage("idSend")));
            for (int i = 0; i < 60 && drive.standIn.getRegister(685) != 2048; i++) {
                Thread.sleep(50);
            }
            assertEquals(2048, drive.standIn.getRegister(685));
        } finally {
            drive.close();
        }
    }
}
