package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.drive.DriveAccess;
import gui.filechooser.ProjectManager;
import gui.password.PasswordChangePanel;
import gui.project.ParameterPanel;
import gui.table.ParameterTableModel;
import gui.util.HexCodec;
import resources.ResourceManager;

/**
 * The security system against the stand-in answering as a CFW-11 V5.80 that holds a password, in
 * a project opened again: Drive > Monitor parameters, as the first window, asks its security
 * question, shows the live values and lets nothing be edited without the password; Drive >
 * Security setup > Change password is refused by the program's check of the old password and the
 * drive keeps its own.
 */
public class SecurityJobTest {

    private StandInFrame f;

    @Before
    public void setUp() throws Exception {
        f = new StandInFrame("CFW-11", "220V", "10A", "V5.80");
        // The drive holds a password (the vendor password call, level 2).
        f.drive.getNode().network.modbus.readWritePassword((byte) 2, HexCodec.fromHexString(DriveAccess.md5Hex("abc")));
    }

    @After
    public void tearDown() throws Exception {
        f.close();
    }

    @Test(timeout = 60000)
    public void protectedDriveIsNotEditedWithoutThePassword() throws Exception {
        // The project saved and opened again, as at the next start of the program.
        UserSteps.click((AbstractButton) UserSteps.field(f.frame, "projectPropertiesItem"));
        assertTrue(UserSteps.ok(UserSteps.mustShow()));
        final String path = ProjectManager.getCurrentProject().getFilePath();
        UserSteps.edt(new Runnable() {
            public void run() {
                f.frame.closeProject();
                f.frame.openProject(path);
            }
        });
        f.selectDrive();

        // Monitor parameters as the first window: the question is asked, the values are shown
        // live, and without the password the table takes no edit.
        UserSteps.click(f.menuItem("idMonitorParameters"));
        UserSteps.expect("idDoYouWantToEnableParamEdit", JOptionPane.NO_OPTION);
        JDialog monitor = UserSteps.waitDialog(ParameterPanel.class);
        final JTable table = UserSteps.find(monitor, JTable.class, 0);
        ParameterTableModel model = (ParameterTableModel) table.getModel();
        int row = 0;
        while (model.getParameter(row).number != 402) {
            row++;
        }
        for (int value = 1555; value <= 1556; value++) {
            f.standIn.setRegister(402, value);
            String shown = null;
            for (int i = 0; i < 100 && !String.valueOf(value).equals(shown); i++) {
                Thread.sleep(50);
                shown = String.valueOf(model.getValueAt(row, ParameterTableModel.columnUser));
            }
            assertEquals(String.valueOf(value), shown);
        }
        assertFalse("no edit without the password", table.isEnabled());
        UserSteps.clickCloseBox(monitor);
        UserSteps.expect("idConfirmMonitoring", JOptionPane.NO_OPTION);
        UserSteps.waitGone(monitor);

        // Security setup > Change password: the old password is refused, the drive keeps its own.
        JDialog setup = MonitorDriveTest.open(f, "idSecuritySetup");
        assertNotNull(setup);
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.click(UserSteps.button(setup, ResourceManager.getMessage("idChangePassword")));
        JDialog change = UserSteps.newDialog(before);
        PasswordChangePanel panel = (PasswordChangePanel) UserSteps.find(change, PasswordChangePanel.class, null);
        assertEquals(ResourceManager.getMessage("idIncorrectPassword"), send(panel, "x", "abd", "abd"));
        assertTrue("the drive keeps its password", checked("abc"));
        assertFalse(checked("abd"));
        UserSteps.close(change);
        UserSteps.close(setup);
    }

    /** The drive's level 3 check of a password. */
    private boolean checked(String password) throws Exception {
        return f.drive.getNode().network.modbus.readWritePassword((byte) 3, HexCodec.fromHexString(DriveAccess.md5Hex(password)));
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
