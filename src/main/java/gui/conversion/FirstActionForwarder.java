/*
 * Passes every action event it receives, unchanged, to the owner panel's onConvertClicked method,
 * adding no logic of its own.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {
   final ConvertProjectPanel owner;

   FirstActionForwarder(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onConvertClicked(e);
   }
}
