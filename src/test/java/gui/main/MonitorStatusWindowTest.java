package gui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Drive > Monitor status against the drive stand-in: the model's status window, opened by the
 * main window from the drive's class name, shows the live status word and the fault text of the
 * model's database; a model without status and speed reference window classes has those items
 * disabled.
 */
public class MonitorStatusWindowTest {

    @Test(timeout = 30000)
    public void statusWindowShowsStatusWordAndFaultText() throws Exception {
        StandInFrame drive = new StandInFrame("CFW700", "220V", "10A", "V1.00");
        try {
            JDialog status = drive.open("idMonitorStatus");
            assertNotNull("the status window opens", status);
            assertTrue(UserSteps.showsLabel(status, "Reverse"));

            // Status word: bit 10 forward, bit 13 ready, bit 15 fault number in P049.
            drive.standIn.setRegister(49, 70);
            drive.standIn.setRegister(680, 1 << 10 | 1 << 13 | 1 << 15);
            assertTrue(UserSteps.showsLabel(status, "Forward"));
            assertTrue(UserSteps.labels(status).toString(), UserSteps.showsLabel(status, "Overcurrent"));
        } finally {
            drive.close();
        }
    }

    @Test(timeout = 30000)
    public void unknownFaultCodeStillShowsTheAlarm() throws Exception {
        StandInFrame drive = new StandInFrame("CFW500", "220V", "10A", "V1.00");
        try {
            JDialog status = drive.open("idMonitorStatus");
            assertNotNull("the status window opens", status);
            // Ready (bit 5), speed from analog (bit 7), faulted (bit 15); P049 holds a code the
            // database does not list, P048 the alarm 46.
            drive.standIn.setRegister(49, 99);
            drive.standIn.setRegister(48, 46);
            drive.standIn.setRegister(680, 1 << 5 | 1 << 7 | 1 << 15);
            assertTrue(UserSteps.labels(status).toString(), UserSteps.showsLabel(status, "A0046"));
        } finally {
            drive.close();
        }
    }

    @Test(timeout = 30000)
    public void modelWithoutStatusWindowsHasTheItemsDisabled() throws Exception {
        StandInFrame drive = new StandInFrame("CFW-11", "220V", "10A", "V5.80");
        try {
            assertFalse(drive.drive.isErrorState());
            assertFalse(drive.menuItem("idMonitorStatus").isEnabled());
            assertFalse(drive.menuItem("idMonitorSpeedReference").isEnabled());
            // The same drive has a commands window, so the keypad item stays on.
            assertTrue(drive.menuItem("idMonitorUsingKeypad").isEnabled());
        } finally {
            drive.close();
        }
    }
}
