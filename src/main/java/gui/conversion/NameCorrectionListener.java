/*
 * Maps the chosen target firmware to a version name known for the loaded firmware and asks the
 * owner to load rating options for it.
 */
package gui.conversion;

import app.project.ParameterDatabase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class NameCorrectionListener implements ActionListener {
   final ConvertProjectPanel owner;

   NameCorrectionListener(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent evento) {
      String firmware = this.owner.loadedFirmware;
      String targetFirmware = (String)this.owner.targetFirmwareBox.getSelectedItem();
      String fixedSubVersions = "VXXX.XX";
      if(firmware != null && targetFirmware != null) {
         ArrayList versions = ParameterDatabase.listVersions(firmware, null);

         // Replaces trailing characters with the wildcard pattern until a known version matches.
         for(int i = 1; targetFirmware.length() - i > 0 && !versions.contains(targetFirmware); ++i) {
            targetFirmware = targetFirmware.substring(0, targetFirmware.length() - i) + fixedSubVersions.substring(fixedSubVersions.length() - i);
         }

         // The name is passed on even if no variant matched.
         this.owner.loadRatingOptions(firmware, targetFirmware);
      }
   }
}
