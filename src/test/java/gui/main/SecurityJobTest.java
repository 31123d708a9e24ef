package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.drive.DriveAccess;
import gui.password.PasswordChangePanel;
import gui.util.HexCodec;
import modbus.exception.ModbusExceptionResponseException;
import resources.ResourceManager;

/**
 * Drive > Security setup > Change password against the stand-in answering as a CFW-11 V5.80: the
 * new password goes to the drive (vendor password call, level 2) and the drive checks it (level 3);
 * the program's own verdict stays what its checks give.
 */
public class SecurityJobTest {

    private StandInFrame f;

    @Before
    public void setUp() throws Exception {
        f = new StandInFrame("CFW-11", "220V", "10A", "V5.80");
    }

    @After
    public void tearDown() throws Exception {
        f.close();
    }

    @Test(timeout = 60000)
    public void changedPasswordIsStoredAndCheckedByTheDrive() throws Exception {
        JDialog setup = MonitorDriveTest.open(f, "idSecuritySetup");
        assertNotNull(setup);
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.click(UserSteps.button(setup, ResourceManager.getMessage("idChangePassword")));
        JDialog change = UserSteps.newDialog(before);
        PasswordChangePanel panel = (PasswordChangePanel) UserSteps.find(change, PasswordChangePanel.class, null);

        // A harmless mistake: the confirmation differs; the drive keeps its password.
        assertEquals(ResourceManager.getMessage("idPasswordAreDiferent"), send(panel, "x", "abc", "abd"));
        checked("00");

        // The program reports its own verdict (its verification flag is set nowhere, see jobs.md
        // §C); the drive now holds the new password and refuses the old one.
        assertEquals(ResourceManager.getMessage("idPasswordFailChange"), send(panel, "x", "abc", "abc"));
        checked(DriveAccess.md5Hex("abc"));
        try {
            checked("00");
            throw new AssertionError("the old password is refused");
        } catch (ModbusExceptionResponseException e) {
            // refused by the drive
        }
        UserSteps.close(change);
        UserSteps.close(setup);
    }

    /** The drive's level 3 check of the access code, as DriveAccess sends it. */
    private void checked(String accessCode) {
        f.drive.unlockLevel3("45", HexCodec.fromHexString(accessCode));
    }

    /** Types the three fields, presses Send and returns the message shown (closing it). */
    private static String send(final PasswordChangePanel panel, final String old, final String typed, final String confirm)
            throws Exception {
        final JPasswordField oldField = (JPasswordField) UserSteps.field(panel, "oldPasswordField");
        final JPasswordField newField = (JPasswordField) UserSteps.field(panel, "newPasswordField");
        final JPasswordField confirmField = (JPasswordField) UserSteps.field(panel, "confirmPasswordField");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                oldField.setText(old);
                newField.setText(typed);
                confirmField.setText(confirm);
                confirmField.dispatchEvent(new KeyEvent(confirmField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_C, 'c'));
            }
        });
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.click((AbstractButton) UserSteps.field(panel, "sendButton"));
        JDialog message = UserSteps.newDialog(before);
        JOptionPane pane = (JOptionPane) UserSteps.find(message, JOptionPane.class, null);
        String text = String.valueOf(pane.getMessage());
        UserSteps.clickAndWait(UserSteps.button(message, "OK"));
        return text;
    }
}
