package gui.main;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import business.Drive;
import gui.filechooser.ProjectManager;
import main.Application;
import resources.ResourceManager;
import standin.DriveStandIn;

/**
 * The main window against the drive stand-in over Ethernet: Project > New, then the drive
 * identification window's automatic scan and OK, as a user would; the found drive is selected in
 * the tree. Shared by the drive window tests; the steps in windows are those of UserSteps.
 */
class StandInFrame {

    final DriveStandIn standIn;
    final MainFrame frame;
    final Drive drive;
    private final File dir;

    StandInFrame(String model, String voltage, String current, String firmware) throws Exception {
        standIn = new DriveStandIn(0, model, voltage, current, firmware);
        standIn.start();
        dir = Files.createTempDirectory("standinframe").toFile();
        UserSteps.prepare(dir);
        Application.getSettings().setDeviceType(5);
        Application.getSettings().setEthernetIpAddress("127.0.0.1");
        Application.getSettings().setEthernetPort(standIn.getPort());
        frame = UserSteps.start();

        // Project > New opens the identification window; its scan finds the drive, OK keeps it.
        UserSteps.click(frame.getJMenuBar().getMenu(0).getItem(0));
        JDialog identify = null;
        for (int i = 0; i < 200 && identify == null; i++) {
            Thread.sleep(50);
            identify = UserSteps.shownDialog(null);
        }
        UserSteps.clickAndWait(UserSteps.button(identify, ResourceManager.getMessage("idScan")));
        for (int i = 0; i < 200 && ProjectManager.getCurrentProject().getNetwork().nodes.findNode(1) == null; i++) {
            Thread.sleep(50);
        }
        AbstractButton scan = UserSteps.button(identify, ResourceManager.getMessage("idScan"));
        for (int i = 0; i < 200 && !scan.isEnabled(); i++) {
            Thread.sleep(50);
        }
        UserSteps.clickAndWait(UserSteps.button(identify, "OK"));
        UserSteps.waitGone(identify);
        drive = selectDrive();
    }

    /** Selects the drive in the project tree, as a click on it does. */
    Drive selectDrive() throws Exception {
        return UserSteps.selectDrive(frame);
    }

    /** The Drive menu item with the text of this message id. */
    JMenuItem menuItem(String id) {
        return UserSteps.itemIn(frame.getJMenuBar().getMenu(2), id);
    }

    /** Clicks the Drive menu item of this message id and gives the window it opens. */
    JDialog open(String id) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        UserSteps.clickAndWait(menuItem(id));
        return UserSteps.newDialog(before);
    }

    void close() throws Exception {
        UserSteps.dispose();
        // Closing saves the window bounds to the settings on the event thread; let that finish.
        UserSteps.idle();
        standIn.close();
        UserSteps.delete(dir);
    }
}
