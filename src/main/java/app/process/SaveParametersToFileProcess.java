package app.process;

import business.Drive;

import java.util.Observer;

import app.project.UserSettingsFile;

public class SaveParametersToFileProcess extends BaseProcess {
   protected String processTitle = "SaveParametersToFileProcess";
   private String filePath;
   private Drive drive;

   public SaveParametersToFileProcess(Observer observer) {
      super(observer);
   }

   public SaveParametersToFileProcess(Observer observer, Drive drive, String filePath) {
      super(observer);
      this.filePath = filePath;
      this.drive = drive;
   }

   @Override
   public void run() {
      this.saveToFile(this.drive, this.filePath);
   }

   /**
    * The settings come from the given drive, and filePath names the file.
    * Always ends with {0, true}; no failure message is sent.
    */
   public void saveToFile(Drive drive, String filePath) {
      UserSettingsFile settingsFile = new UserSettingsFile(filePath);
      settingsFile.setDrive(drive);
      settingsFile.saveSettings();
      this.setChanged();
      this.notifyObservers(new Object[]{0, true});
   }
}
