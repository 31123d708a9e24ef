/*
 * Loads the firmware versions of the chosen accessory off the event thread and, on the event
 * thread, rebuilds the owner's accessory firmware box. It then restores or picks a selection,
 * records the key in loadedAccessory and asks the owner to update its accessory action.
 */
package gui.conversion;

import app.project.ParameterDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

import resources.ResourceManager;

class SubListLoadWorker extends SwingWorker {
   final String key;
   final ConvertProjectPanel owner;

   SubListLoadWorker(ConvertProjectPanel owner, String key) {
      this.owner = owner;
      this.key = key;
   }

   protected ArrayList fetchItemsForKey() {
      // For the no-accessory entry nothing is looked up, and the null result leaves the box empty
      // and disabled.
      return ResourceManager.getMessage("idNoAccessory").equals(this.key)?null:ParameterDatabase.listVersions(this.key, null);
   }

   @Override
   public void done() {
      if(!this.isCancelled()) {
         try {
            this.owner.targetAccessoryFirmwareBox.removeAllItems();
            this.owner.targetAccessoryWarning.setText("");
            ArrayList e = (ArrayList)this.get();
            if(e != null) {
               e.forEach((Consumer<String>) (firm) -> {
                  // A trailing "X" stands for the digits 0 to 9.
                  if(firm.endsWith("X")) {
                     String jarName = firm.substring(0, firm.length() - 1);

                     for(int i = 0; i < 10; ++i) {
                        // Removing before adding keeps each name once and moves a repeated name to
                        // the end; "2.1X" gives "2.10" to "2.19".
                        this.owner.targetAccessoryFirmwareBox.removeItem(jarName + i);
                        this.owner.targetAccessoryFirmwareBox.addItem(jarName + i);
                     }
                  } else {
                     this.owner.targetAccessoryFirmwareBox.removeItem(firm);
                     this.owner.targetAccessoryFirmwareBox.addItem(firm);
                  }

               });
            }

            // A remembered accessory firmware is selected once and then cleared; otherwise the
            // first entry is selected.
            if(this.owner.sourceAccessoryFirmware != null) {
               this.owner.targetAccessoryFirmwareBox.setSelectedItem(this.owner.sourceAccessoryFirmware);
               this.owner.sourceAccessoryFirmware = null;
            } else if(this.owner.targetAccessoryFirmwareBox.getItemCount() > 0) {
               this.owner.targetAccessoryFirmwareBox.setSelectedIndex(0);
            }

            this.owner.targetAccessoryFirmwareBox.setEnabled(this.owner.targetAccessoryFirmwareBox.getItemCount() > 0);
            this.owner.loadedAccessory = this.key;
            this.owner.updateAccessoryAction();
         } catch (InterruptedException ignored) {
            ;
         } catch (ExecutionException ex) {
            // On failure the box is disabled, the cause is shown in the accessory warning and the
            // accessory action is still updated, while loadedAccessory keeps its previous key.
            ex.printStackTrace();
            this.owner.targetAccessoryFirmwareBox.setEnabled(false);
            this.owner.targetAccessoryWarning.setText(String.valueOf(ex.getCause()));
            this.owner.updateAccessoryAction();
         }

      }
   }

   @Override
   protected Object doInBackground() {
      return this.fetchItemsForKey();
   }
}
