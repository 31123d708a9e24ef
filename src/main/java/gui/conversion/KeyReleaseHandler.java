/*
 * On each key release revalidates the target name; the Enter key, code 10, also moves focus to the
 * target firmware box.
 */
package gui.conversion;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseHandler extends KeyAdapter {
   final ConvertProjectPanel owner;

   KeyReleaseHandler(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void keyReleased(KeyEvent e) {
      if(e.getKeyCode() == '\n') {
         this.owner.targetFirmwareBox.requestFocusInWindow();
      }

      this.owner.validateTargetName();
   }
}
