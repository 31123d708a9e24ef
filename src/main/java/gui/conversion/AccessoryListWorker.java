/*
 * Loads product names off the event thread through ParameterDatabase.listProductNames, then on the
 * event thread rebuilds the owner's target accessory box. The box keeps only names that are also
 * option names of the source drive, followed by a no-accessory entry. The owner's convertListener
 * is detached while the box is refilled, so removals, additions and the selection do not trigger
 * it. It is then called once by hand and attached again.
 */
package gui.conversion;

import app.project.ParameterDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import resources.ResourceManager;

class AccessoryListWorker extends SwingWorker {
   final ConvertProjectPanel owner;

   AccessoryListWorker(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   protected ArrayList fetchAccessories() {
      return ParameterDatabase.listProductNames(null);
   }

   @Override
   public void done() {
      try {
         this.owner.targetAccessoryBox.removeActionListener(this.owner.convertListener);
         this.owner.targetAccessoryBox.removeAllItems();
         this.owner.targetAccessoryWarning.setText("");
         ArrayList e = (ArrayList)this.get();
         // Filtering keeps the database order, and a name stays only if it equals,
         // case-sensitively, one of the source drive's option names.
         List ratings = Arrays.asList(this.owner.sourceDrive.getOptionNames());
         e.stream().filter((ac) -> {
            return ratings.contains(ac);
         }).forEachOrdered((ac) -> {
            this.owner.targetAccessoryBox.addItem(ac);
         });
         this.owner.targetAccessoryBox.addItem(ResourceManager.getMessage("idNoAccessory"));
         // A remembered source accessory is selected once and then cleared, so a later reload
         // falls back to the no-accessory entry.
         if(this.owner.sourceAccessory == null) {
            String index = ResourceManager.getMessage("idNoAccessory");

            for(int i = 0; i < this.owner.targetAccessoryBox.getItemCount(); ++i) {
               if(((String)this.owner.targetAccessoryBox.getItemAt(i)).equalsIgnoreCase(index)) {
                  this.owner.targetAccessoryBox.setSelectedIndex(i);
                  break;
               }
            }
         } else {
            this.owner.targetAccessoryBox.setSelectedItem(this.owner.sourceAccessory);
            this.owner.sourceAccessory = null;
         }

         this.owner.targetAccessoryBox.setEnabled(this.owner.targetAccessoryBox.getItemCount() > 0);
         // Called with a null event, so the listener must not read its argument.
         this.owner.convertListener.actionPerformed(null);
         this.owner.targetAccessoryBox.addActionListener(this.owner.convertListener);
      } catch (InterruptedException ignored) {
         ;
      } catch (ExecutionException ex) {
         this.owner.targetAccessoryWarning.setText(String.valueOf(ex.getCause()));
         this.owner.targetAccessoryBox.addActionListener(this.owner.convertListener);
      }

   }

   @Override
   protected Object doInBackground() {
      return this.fetchAccessories();
   }
}
