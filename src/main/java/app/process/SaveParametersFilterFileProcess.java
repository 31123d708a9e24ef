/*
 * Saves a parameter filter to a file on a worker thread; observers get {0, true} on success, or
 * {0, false} if building or saving the FilterSettingsFile throws any Exception.
 */
package app.process;

import java.util.Observer;

import app.project.FilterSettingsFile;

public class SaveParametersFilterFileProcess extends BaseProcess {
   private String filePath;
   private String parameterFilter;

   public SaveParametersFilterFileProcess(Observer observer, String parameterFilter, String filePath) {
      super(observer);
      // Set before start, so the worker thread takes this name.
      this.processName = "SaveParametersFilterFileProcess";
      this.parameterFilter = parameterFilter;
      this.filePath = filePath;
   }

   @Override
   public void run() {
      this.saveFilteredParameters();
   }

   public void saveFilteredParameters() {
      try {
         FilterSettingsFile filterFile = new FilterSettingsFile(this.filePath, this.parameterFilter);
         filterFile.saveFilter();
         this.setChanged();
         this.notifyObservers(new Object[]{0, true});
      } catch (Exception e) {
         this.setChanged();
         this.notifyObservers(new Object[]{0, false});
      }

   }
}
