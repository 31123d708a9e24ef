/*
 * Loads the firmware versions for one key off the event thread and, on the event thread, rebuilds
 * the owner's target firmware box from them. The owner's comboListener is detached during the
 * rebuild, called once by hand afterwards and attached again. loadedFirmware then records the key
 * the box holds.
 */
package gui.conversion;

import app.project.ParameterDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

class ListLoadWorker extends SwingWorker {
   final String key;
   final ConvertProjectPanel owner;

   ListLoadWorker(ConvertProjectPanel owner, String key) {
      this.owner = owner;
      this.key = key;
   }

   protected ArrayList fetchItems() {
      return ParameterDatabase.listVersions(this.key, null);
   }

   @Override
   public void done() {
      // A cancelled worker leaves the box and the listener as they are.
      if(!this.isCancelled()) {
         try {
            this.owner.targetFirmwareBox.removeActionListener(this.owner.comboListener);
            this.owner.targetFirmwareBox.removeAllItems();
            this.owner.validateTargetName();
            this.owner.targetRatingWarning.setText("");
            ArrayList e = (ArrayList)this.get();
            e.forEach((Consumer<String>) (firm) -> {
               // A trailing "X" stands for the digits 0 to 9.
               if(firm.endsWith("X")) {
                  String base = firm.substring(0, firm.length() - 1);

                  for(int i = 0; i < 10; ++i) {
                     // Removing before adding keeps each name once and moves a repeated name to
                     // the end, so "V1", "V2", "V1" ends as V2, V1; "V1.2X" yields "V1.20" to
                     // "V1.29".
                     this.owner.targetFirmwareBox.removeItem(base + i);
                     this.owner.targetFirmwareBox.addItem(base + i);
                  }
               } else {
                  this.owner.targetFirmwareBox.removeItem(firm);
                  this.owner.targetFirmwareBox.addItem(firm);
               }

            });
            // A remembered firmware is selected once and then cleared; otherwise the first entry
            // is selected.
            if(this.owner.selectedFirmware != null) {
               this.owner.targetFirmwareBox.setSelectedItem(this.owner.selectedFirmware);
               this.owner.selectedFirmware = null;
            } else if(this.owner.targetFirmwareBox.getItemCount() > 0) {
               this.owner.targetFirmwareBox.setSelectedIndex(0);
            }

            this.owner.targetFirmwareBox.setEnabled(this.owner.targetFirmwareBox.getItemCount() > 0);
            this.owner.loadedFirmware = this.key;
            this.owner.comboListener.actionPerformed(null);
            this.owner.targetFirmwareBox.addActionListener(this.owner.comboListener);
         } catch (InterruptedException ignored) {
            this.owner.targetFirmwareBox.addActionListener(this.owner.comboListener);
         } catch (ExecutionException ex) {
            // Load errors are shown in the rating warning label.
            this.owner.targetRatingWarning.setText(String.valueOf(ex.getCause()));
            this.owner.targetFirmwareBox.addActionListener(this.owner.comboListener);
         }

      }
   }

   @Override
   protected Object doInBackground() {
      return this.fetchItems();
   }
}
