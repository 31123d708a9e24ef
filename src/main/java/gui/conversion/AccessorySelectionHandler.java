/*
 * Reacts to an accessory choice by asking the owner panel to load that accessory's firmware
 * options.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccessorySelectionHandler implements ActionListener {
   final ConvertProjectPanel owner;

   AccessorySelectionHandler(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String selection = (String)this.owner.targetAccessoryBox.getSelectedItem();
      // The selection is null while the box is empty, as during a rebuild.
      if(selection != null) {
         this.owner.loadAccessoryFirmwareOptions(selection);
      }

   }
}
