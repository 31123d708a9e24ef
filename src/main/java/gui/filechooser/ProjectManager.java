/*
 * Keeps the application's open projects and its current project in static state, and offers the
 * dialogs through which projects are opened, imported, saved and exported. Creating, closing and
 * saving act on the shared ProjectList. The choose methods build a chooser, show it and turn the
 * result into a path, where null, or an empty string for a cancelled CSV export, means no
 * selection. The export choosers also store the quote character and column separator from their
 * ExportPanel in static fields, so those fields reflect the most recent approved export dialog.
 */
package gui.filechooser;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import main.Application;

import resources.ResourceManager;

import app.model.Project;
import app.model.ProjectList;
import app.model2.ContentItem;
import app.model2.DetailRecord;
import app.project.ProjectFile;

/**
 * Every member is static, so all callers share one project list, one current project and one set
 * of export settings, and nothing here synchronises access to them.
 */
public class ProjectManager {
    // export types
    public static final int EXPORT_CSV = 0;
    /**
     * These values are passed to ExportPanel to choose the export kind; trend is 1 and trace is 2,
     * so the numbers do not follow declaration order.
     */
    public static final int EXPORT_TRACE = 2;
    public static final int EXPORT_TREND = 1;

    // currently opened projects
    public static ProjectList projects = new ProjectList();
    /**
     * Set only through setCurrentProject; chooseSaveFile, ConfirmOverwriteChooser and
     * CsvExportChooser read it and need it to be non-null.
     */
    private static Project currentProject = null;
    /**
     * Read once at class load and read again by generateProjectName, so a change to the resource
     * messages takes effect the next time a name is generated.
     */
    private static String defaultProjectPrefix = ResourceManager.getMessage("idDefaultProjectName");
    public static String defaultDirectory = Application.getSettings().getProjectsPath();
    /**
     * Built once from defaultDirectory at class load; assigning defaultDirectory later does not
     * change it.
     */
    public static String tempDirectory = defaultDirectory + File.separator + ".tmp";
    /**
     * Overwritten by the export choosers after an approved dialog; until then an empty qualifier
     * and a semicolon separator apply.
     */
    public static String textQualifier = "";
    public static String columnSeparator = ";";

    //Creates a new project, loads it, adds to project list and then returns the project reference
    public static Project createProject(String filePath) {
        // The project is loaded before it is registered, so an exception from load leaves the list
        // unchanged.
        Project project = new Project();
        project.setFilePath(filePath);
        project.load();

        projects.addProject(project);
        return project;
    }

    //Closes project by closing all ports
    public static Project closeProject(Project project) {
        // Returns the same project so the caller can still use it after it leaves the list.
        project.closePorts();
        projects.removeProject(project);
        return project;
    }

    //Closes all open projects
    public static void closeAllProjects() {
        // Only closes ports: each project stays in the list, and currentProject is left as it was.
        for (Enumeration e = projects.elements(); e.hasMoreElements();)
            ((Project) e.nextElement()).closePorts();
    }

    //Creates a new project with a generated name inside the default directory
    public static Project createNewProject() {
        // The project file sits in a folder named after the project: for a generated name N3 under
        // directory D the path is D/N3/N3.project, the layout that chooseProjectFile and
        // ProjectInfoPanel expect.
        String projectName = generateProjectName();
        return addProject(projectName, null, null, new File(defaultDirectory).getPath() + File.separator
            + projectName + File.separator + projectName + "." + "project");
    }

    public static Project addProject(String name, String driveId, String location, String filePath) {
        // Unlike createProject, nothing is loaded here. The project starts with null primary,
        // secondary and tertiary parts, and it is only added to the list, not made current.
        Project project = new Project(name, driveId, location, filePath);
        project.setPrimary((ContentItem) null);
        project.setSecondary((DetailRecord) null);
        project.setTertiary((DetailRecord) null);
        projects.addProject(project);

        return project;
    }

    public static void notImplemented() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //Saves changes to the project
    public static void saveProject(Project project) {
        // Unmodified projects are skipped. The parent folder is created first because a project's
        // folder, such as one from createNewProject, need not exist yet when save runs.
        if (project.isModified()) {
            File currFile = new File(project.getFilePath());
            File currDirectory = new File(currFile.getParent());
            if (!currDirectory.exists())
                currDirectory.mkdirs();
            project.save();
        }
    }

    //Saves the whole project if it was modified
    public static void saveProjectAs(Project project) {
        // Same guard and folder creation as saveProject, but the write goes through saveFull.
        if (project.isModified()) {
            File currFile = new File(project.getFilePath());
            File currDirectory = new File(currFile.getParent());
            if (!currDirectory.exists())
                currDirectory.mkdirs();
            project.saveFull();
        }
    }

    //Saves the project for a relocated path if it was modified
    public static void saveProjectBackup(Project project) {
        // Same steps again, ending in saveRelocated.
        if (project.isModified()) {
            File currFile = new File(project.getFilePath());
            File currDirectory = new File(currFile.getParent());
            if (!currDirectory.exists())
                currDirectory.mkdirs();
            project.saveRelocated();
        }
    }

    // returns selected .project file Path
    public static String chooseProjectFile(Component componet) {
        JFileChooser chooser = new ProjectFolderChooser();
        // A null button text keeps whatever approve text the chooser has set for itself.
        switch (chooser.showDialog(componet, null)) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
                File file = chooser.getSelectedFile();
                // Any result other than cancel or error is turned into the project file inside the
                // chosen folder, so /data/Alpha becomes /data/Alpha/Alpha.project.
                return new File(file.getPath() + File.separator + file.getName() + "." + "project").getPath();
        }
    }

    // returns selected file Path.
    public static String chooseFile(Component componet) {
        JFileChooser chooser = new ProjectImportChooser();
        switch (chooser.showDialog(componet, null)) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
                File file = chooser.getSelectedFile();
                return file.getPath();
        }
    }

    public static String chooseSaveFile(Component componet) {
        // Needs a current project, whose getName2 value is handed to the chooser.
        JFileChooser chooser = new ProjectSaveChooser(getCurrentProject().getName2());
        switch (chooser.showSaveDialog(componet)) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
                File file = chooser.getSelectedFile();
                return file.getPath();
        }
    }

    public static String chooseCsvExport(Component component, String fileName) {
        ExportPanel panel = new ExportPanel(fileName, EXPORT_CSV);
        panel.setVisible(true);
        JFileChooser chooser = panel.getChooser();

        boolean flag = true;
        while (flag) {
            // Error returns null but cancel returns an empty string, so callers can tell a
            // cancelled dialog from a failed one.
            switch (panel.getChooser().showDialog(component, ResourceManager.getMessage("idExport"))) {
                case JFileChooser.ERROR_OPTION:
                    return null;

                case JFileChooser.CANCEL_OPTION:
                    return "";

                default:
                    try {
                        // Opening a FileOutputStream creates the file or truncates an existing one
                        // to zero length; the stream is closed at once and serves only to show
                        // that the path can be written.
                        java.io.FileOutputStream test = new java.io.FileOutputStream(chooser.getSelectedFile().getPath());
                        test.close();
                        // Clearing the flag is the only way to leave the loop without returning,
                        // and every pass either returns or clears it, so the dialog is shown once.
                        flag = false;
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(
                            null,
                            ResourceManager.getMessage("idFileAlreadyOpened") + ":\n" + chooser.getSelectedFile().getPath(),
                            ResourceManager.getMessage("idMessage"),
                            JOptionPane.ERROR_MESSAGE
                        );

                        // A path that cannot be opened for writing ends the export with null after
                        // the message.
                        return null;
                    }
            }
        }
        // The export settings are stored only once a writable file has been chosen.
        textQualifier = panel.getQuoteChar();
        columnSeparator = panel.getSeparator();
        return chooser.getSelectedFile().getPath();
    }

    public static String chooseTraceExport(Component component, String fileName) {
        ExportPanel panel = new ExportPanel(fileName, EXPORT_TRACE);
        panel.setVisible(true);
        JFileChooser chooser = panel.getChooser();
        int choice = panel.getChooser().showDialog(component, ResourceManager.getMessage("idExport"));

        // only test the target file when the user approved it
        if (choice == JFileChooser.APPROVE_OPTION) {
            // Unlike chooseCsvExport, a failed test here only shows the message, and the method
            // still returns the path below.
            try {
                new FileOutputStream(chooser.getSelectedFile().getPath()).close();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(
                    null,
                    ResourceManager.getMessage("idFileAlreadyOpened") + ":\n" + chooser.getSelectedFile().getPath(),
                    ResourceManager.getMessage("idMessage"),
                    JOptionPane.ERROR_MESSAGE
                );
            }
        }

        // Cancel and error both give null here; any other result stores the panel's settings and
        // returns the path.
        switch (choice) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
            {
                textQualifier = panel.getQuoteChar();
                columnSeparator = panel.getSeparator();
                return chooser.getSelectedFile().getPath();
            }
        }
    }

    public static String chooseTrendExport(Component component, String fileName) {
        ExportPanel panel = new ExportPanel(fileName, EXPORT_TREND);
        panel.setVisible(true);
        JFileChooser chooser = panel.getChooser();
        // Same steps as chooseTraceExport, with the trend export kind.
        int choice = panel.getChooser().showDialog(component, ResourceManager.getMessage("idExport"));

        // only test the target file when the user approved it
        if (choice == JFileChooser.APPROVE_OPTION) {
            try {
                FileOutputStream test = new FileOutputStream(chooser.getSelectedFile().getPath());
                test.close();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(
                    null,
                    ResourceManager.getMessage("idFileAlreadyOpened") + ":\n" + chooser.getSelectedFile().getPath(),
                    ResourceManager.getMessage("idMessage"),
                    JOptionPane.ERROR_MESSAGE
                );
            }
        }

        switch (choice) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
            {
                textQualifier = panel.getQuoteChar();
                columnSeparator = panel.getSeparator();
                return chooser.getSelectedFile().getPath();
            }
        }
    }

    // returns selected folder Path
    public static String chooseFolder(Component component) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        try {
            // The canonical form resolves relative parts of defaultDirectory; if that throws, the
            // chooser keeps its own start directory.
            chooser.setCurrentDirectory(new File((new File(defaultDirectory)).getCanonicalPath()));
        } catch (IOException e) {
        }
        chooser.setDialogTitle(ResourceManager.getMessage("idSelectFolder"));
        chooser.setApproveButtonText(ResourceManager.getMessage("idOpenFolder"));
        chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idOpensSelectedFolder"));

        switch (chooser.showDialog(component, null)) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
                File folder = chooser.getSelectedFile();
                return folder.getPath();
        }
    }

    public static Project getCurrentProject() {
        return currentProject;
    }

    public static void setCurrentProject(Project currentProject) {
        ProjectManager.currentProject = currentProject;
    }

    public static boolean canOpenProject(File projectFile) throws IOException {
        return canOpenProjectPath(projectFile.getPath());
    }

    /**
     * True if the file loads and false on any failure.
     */
    public static boolean canOpenProjectPath(String projectFile) throws IOException {
        // The ProjectFile is built outside the try, so only exceptions from load are turned into
        // false.
        ProjectFile file = new ProjectFile(projectFile);
        try {
            file.load();
            return true;
        }
        // Any error means the file cannot be opened.
        catch (Exception e) {
            return false;
        }
    }

    // returns non-existing project name upon request
    public static String generateProjectName() {
        // The suffix starts at 1 and grows until the name is neither a folder in defaultDirectory
        // nor, ignoring case, the name of an open project. For example, with prefix P, an existing
        // folder P1 and an open project named p2, the result is P3.
        resetDefaultProjectName();
        int newSuffix = 0;
        String selectedProjectName, tmp = null;
        boolean exists = false;

        do {
            newSuffix++;
            selectedProjectName = defaultProjectPrefix + newSuffix;
            exists = false;

            // look if project name exists in the projects folder
            File f = new File(defaultDirectory + File.separator + selectedProjectName);
            // Only the folder is tested, not the project file inside it, so any existing folder of
            // that name blocks the name.
            if (f.exists()) {
                exists = true;
            } else {
                // go though open projects

                for (Enumeration e = projects.elements(); e.hasMoreElements();) {
                    tmp = ((Project) e.nextElement()).getName2();
                    if (selectedProjectName.equalsIgnoreCase(tmp)) {
                        exists = true;
                        break;
                    }
                }
            }
        } while (exists);

        return selectedProjectName;
    }

    public static String getProjectFolder(Project project) {
        String currDirectory = project.getFilePath();

        // cut off the project file and its folder, keeping the trailing separator
        int prevFolder = currDirectory.lastIndexOf(File.separator);
        // For example, /a/b/Proj/Proj.project has its last separator before Proj.project and the
        // one before that after b, so the result is /a/b/. A path with fewer than two separators,
        // or whose last one is at index 0, is returned unchanged.
        if (prevFolder > 0) {
            int parentFolder = currDirectory.lastIndexOf(File.separator, prevFolder -1);
            if (parentFolder > 0 && parentFolder < currDirectory.length() -1)
                currDirectory = currDirectory.substring(0, parentFolder+1);
        }

        return currDirectory;
    }

    private static void resetDefaultProjectName() {
        defaultProjectPrefix = ResourceManager.getMessage("idDefaultProjectName");
    }
}
