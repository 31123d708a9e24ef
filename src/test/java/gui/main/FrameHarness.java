package gui.main;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;

import app.model.Project;
import app.project.UserSettingsFile;
import business.Drive;
import gui.filechooser.ProjectManager;
import main.Application;

/**
 * The main window started as main.MainFrameStarter starts it, with its settings and projects in a
 * temporary folder (the parameter databases stay those of the working folder), and the few steps
 * a user takes around it: open a project, select a file, pick a menu item. The steps in dialogs
 * are those of UserSteps.
 */
class FrameHarness {

    final File dir;
    MainFrame frame;

    FrameHarness() throws Exception {
        dir = Files.createTempDirectory("frame").toFile();
        UserSteps.prepare(dir);
    }

    /** Reads sd.settings of the temporary folder again, as a new start of the program does. */
    void loadSettings() throws Exception {
        UserSteps.loadSettings(dir);
    }

    MainFrame start() throws Exception {
        frame = UserSteps.start();
        return frame;
    }

    /**
     * A saved project holding one drive and a factory-settings .par file per name, opened. A name
     * that is a drive identifier adds the next drive, which the .par files after it belong to.
     */
    Project openProject(String name, String identifier, String... parNames) throws Exception {
        File folder = new File(Application.getSettings().getProjectsPath(), name);
        folder.mkdirs();
        Project project = new Project(name, "", "tester", new File(folder, name + ".project").getPath());
        Drive drive = project.getNetwork().addNode(1, "Tag", identifier).drive;
        for (String par : parNames) {
            if (par.contains(" | ")) {
                drive = project.getNetwork().addNode(drive.getNode().address + 1, "Tag", par).drive;
                continue;
            }
            String path = new File(folder, par).getPath();
            UserSettingsFile file = new UserSettingsFile(path);
            file.setDrive(drive);
            file.setParameters(drive.getParameters());
            file.saveSettings();
            project.addEntry(drive, path);
        }
        project.save();
        final String path = project.getFilePath();
        UserSteps.edt(new Runnable() {
            @Override
            public void run() {
                frame.openProject(path);
            }
        });
        return ProjectManager.getCurrentProject();
    }

    /** Clicks the tree node of the file with this name, as the user does. */
    void select(final String fileName) throws Exception {
        UserSteps.selectFile(frame, fileName);
    }

    /** The menu item whose text is the message of this id. */
    JMenuItem item(String id) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenuItem item = UserSteps.itemIn(frame.getJMenuBar().getMenu(m), id);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    void stop() throws Exception {
        UserSteps.dispose();
        UserSteps.delete(dir);
    }
}
