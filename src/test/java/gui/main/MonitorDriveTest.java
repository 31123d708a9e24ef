package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import resources.ResourceManager;

/**
 * Drive > Monitor status, Monitor speed reference and Monitor using keypad, run from the menu
 * against the stand-in answering as a CFW500 over Ethernet.
 */
public class MonitorDriveTest {

    private StandInFrame f;

    @Before
    public void setUp() throws Exception {
        f = new StandInFrame("CFW500", "220V", "10A", "V1.00");
    }

    @After
    public void tearDown() throws Exception {
        f.close();
    }

    /** Clicks the Drive menu item later (it may open a modal dialog); returns the new dialog. */
    static JDialog open(StandInFrame f, String key) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        JMenuItem item = f.menuItem(key);
        assertTrue(key, item.isEnabled());
        UserSteps.click(item);
        return UserSteps.newDialog(before);
    }

    static boolean waitFor(Cond c) throws Exception {
        for (int i = 0; i < 200 && !c.ok(); i++) {
            Thread.sleep(50);
        }
        return c.ok();
    }

    interface Cond {
        boolean ok() throws Exception;
    }

    @Test(timeout = 60000)
    public void statusSpeedAndKeypadReachTheDrive() throws Exception {
        // Status word: faulted, forward, remote, and bit 5 that shows the fault of P049.
        f.standIn.setRegister(680, 1 << 5 | 1 << 10 | 1 << 12 | 1 << 15);
        f.standIn.setRegister(49, 21);
        final JDialog status = open(f, "idMonitorStatus");
        assertNotNull(status);
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                List<String> l = UserSteps.labels(status);
                return l.contains(ResourceManager.getMessage("idForward")) && l.contains(ResourceManager.getMessage("idRemote"))
                        && l.toString().contains(", F0021");
            }
        }));
        UserSteps.close(status);

        // Speed reference over Ethernet is P685, 8192 for the synchronous speed (1800 rpm).
        JDialog speed = open(f, "idMonitorSpeedRef");
        final JFormattedTextField value = (JFormattedTextField) UserSteps.find(speed, JFormattedTextField.class, null);
        AbstractButton send = UserSteps.button(speed, ResourceManager.getMessage("idSend"));
        type(value, "900");
        UserSteps.clickAndWait(send);
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return f.standIn.getRegister(685) == 4096;
            }
        }));
        // Out of range: leaving the field, the program asks; the user reverts, 900 is sent again.
        List<Window> before = Arrays.asList(Window.getWindows());
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                value.setText("9000");
            }
        });
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                value.getInputVerifier().shouldYieldFocus(value);
            }
        });
        JDialog question = UserSteps.newDialog(before);
        assertNotNull(question);
        UserSteps.clickAndWait(UserSteps.button(question, ResourceManager.getMessage("idRevert")));
        f.standIn.setRegister(685, 0);
        UserSteps.clickAndWait(send);
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return f.standIn.getRegister(685) == 4096;
            }
        }));
        UserSteps.close(speed);

        // Keypad: general enable, then start, set bits 0 and 1 of the Ethernet control word P684.
        JDialog keypad = open(f, "idMonitorUsingKeypad");
        tip(keypad, "idGeneralEnable");
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return f.standIn.getRegister(684) == 1;
            }
        }));
        tip(keypad, "idStart");
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return f.standIn.getRegister(684) == 3;
            }
        }));
        UserSteps.close(keypad);
    }

    /** Types into the field and leaves it, which commits the value. */
    static void type(final JFormattedTextField field, final String text) throws Exception {
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
                try {
                    field.commitEdit();
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Clicks the button whose tooltip is the message of the key (the command buttons carry icons only). */
    private static void tip(java.awt.Container c, String key) throws Exception {
        for (java.awt.Component x : c.getComponents()) {
            if (x instanceof AbstractButton && ResourceManager.getMessage(key).equals(((AbstractButton) x).getToolTipText())) {
                UserSteps.clickAndWait((AbstractButton) x);
                return;
            }
            if (x instanceof java.awt.Container) {
                tip((java.awt.Container) x, key);
            }
        }
    }
}
