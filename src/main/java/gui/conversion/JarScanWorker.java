/*
 * Builds the target's rating names. Off the event thread it opens, as a jar, every file that
 * ParameterDatabase.findDatabaseFiles finds for the given directory and extension, and turns each
 * entry into a name with readEdsName. On the event thread done() refills the owner's rating box
 * and restores or picks a selection. It then records which directory and extension were loaded and
 * asks the owner to update its convert action.
 */
package gui.conversion;

import app.project.ParameterDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.SwingWorker;

class JarScanWorker extends SwingWorker {
   final String directory;
   final String extension;
   final ConvertProjectPanel owner;

   JarScanWorker(ConvertProjectPanel owner, String dir, String ext) {
      this.owner = owner;
      this.directory = dir;
      this.extension = ext;
   }

   protected ArrayList collectEntries() {
      ArrayList items = new ArrayList();
      // With a null directory or extension no file is read and the result is an empty list.
      if(directory != null && extension != null) {
         for(File entry : ParameterDatabase.findDatabaseFiles(this.directory, this.extension, null)) {
            String zipnam = entry.getName();

            try (JarFile e = new JarFile(entry)) {
               Enumeration nenum = e.entries();

               while(nenum.hasMoreElements()) {
                  // Cancellation is checked before every entry; the null result is never shown,
                  // because done() does nothing for a cancelled worker.
                  if(this.isCancelled()) {
                     return null;
                  }

                  JarEntry je = (JarEntry)nenum.nextElement();
                  String nam = ParameterDatabase.readEdsName(je, zipnam);
                  // Null and empty names are skipped, and a name already seen in any file is kept
                  // once, in first-seen order.
                  if(nam != null && !"".equalsIgnoreCase(nam) && !items.contains(nam)) {
                     items.add(nam);
                  }
               }
            } catch (IOException ignored) { ; }
         }
      }

      return items;
   }

   @Override
   public void done() {
      if(!this.isCancelled()) {
         try {
            this.owner.targetRatingBox.removeAllItems();
            this.owner.validateTargetName();
            this.owner.targetRatingWarning.setText("");
            ArrayList e = (ArrayList)this.get();
            e.forEach((Consumer<String>) (option) -> {
               this.owner.targetRatingBox.addItem(option);
            });
            if(this.owner.selectedAccessory != null) {
               this.owner.targetRatingBox.setSelectedItem(this.owner.selectedAccessory);
               this.owner.selectedAccessory = null;
            } else if(this.owner.targetRatingBox.getItemCount() > 0) {
               this.owner.targetRatingBox.setSelectedIndex(0);
            }

            this.owner.targetRatingBox.setEnabled(this.owner.targetRatingBox.getItemCount() > 0);
            // Key of the loaded list, e.g. directory "db" and extension "jar" give "db jar".
            this.owner.loadedRating = this.directory + " " + this.extension;
            this.owner.updateConvertAction();
         } catch (InterruptedException ignored) {
            ;
         } catch (ExecutionException ex) {
            this.owner.targetRatingWarning.setText(String.valueOf(ex.getCause()));
         }

      }
   }

   @Override
   protected Object doInBackground() {
      return this.collectEntries();
   }
}
