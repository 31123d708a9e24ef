package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.Test;

import resources.ResourceManager;

/**
 * Drive > Monitor using keypad against the drive stand-in: the model's commands window, opened by
 * the main window from the drive's class name, sets and clears the bits of the drive's control
 * word; over Ethernet that is P686 on this model.
 */
public class MonitorUsingKeypadWindowTest {

    @Test(timeout = 30000)
    public void commandsWindowWritesTheControlWord() throws Exception {
        StandInFrame drive = new StandInFrame("CFW-11", "220V", "10A", "V5.80");
        try {
            JDialog window = drive.open("idMonitorUsingKeypad");
            assertNotNull("the keypad window opens", window);
            // Bit 0 run, bit 1 general enable; each click reads the word and writes it back.
            UserSteps.clickAndWait(tipped(window, "idStart"));
            assertEquals(1, waitFor(drive, 686, 1));
            UserSteps.clickAndWait(tipped(window, "idGeneralEnable"));
            assertEquals(3, waitFor(drive, 686, 3));
            UserSteps.clickAndWait(tipped(window, "idStop"));
            assertEquals(2, waitFor(drive, 686, 2));
            // A disabled jog button (deactivated panel) must send no jog: bit 3 stays clear.
            final AbstractButton jog = tipped(window, "idJog");
            UserSteps.edt(new Runnable() {
                @Override
                public void run() {
                    jog.setEnabled(false);
                    jog.dispatchEvent(new java.awt.event.MouseEvent(jog, java.awt.event.MouseEvent.MOUSE_PRESSED,
                            System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false,
                            java.awt.event.MouseEvent.BUTTON1));
                }
            });
            Thread.sleep(1500);
            assertEquals("no jog from a disabled button", 2, drive.standIn.getRegister(686));
        } finally {
            drive.close();
        }
    }

    private static int waitFor(StandInFrame drive, int register, int value) throws InterruptedException {
        for (int i = 0; i < 60 && drive.standIn.getRegister(register) != value; i++) {
            Thread.sleep(50);
        }
        return drive.standIn.getRegister(register);
    }

    /** The command buttons carry icons; their tool tip names them. */
    private static AbstractButton tipped(java.awt.Container c, String id) {
        String tip = ResourceManager.getMessage(id);
        for (java.awt.Component x : c.getComponents()) {
            if (x instanceof AbstractButton && tip.equals(((AbstractButton) x).getToolTipText())) {
                return (AbstractButton) x;
            }
            if (x instanceof java.awt.Container) {
                AbstractButton b = tipped((java.awt.Container) x, id);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
