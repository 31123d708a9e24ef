/*
 * Passes every action event it receives, unchanged, to the owner panel's onShowSourceFiles method,
 * adding no logic of its own.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {
   final ConvertProjectPanel owner;

   SecondActionForwarder(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onShowSourceFiles(e);
   }
}
