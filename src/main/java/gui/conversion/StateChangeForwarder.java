/*
 * Passes every change event it receives, unchanged, to the owner panel's onProgressChanged method,
 * adding no logic of its own.
 */
package gui.conversion;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeForwarder implements ChangeListener {
   final ConvertProjectPanel owner;

   StateChangeForwarder(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   @Override
   public void stateChanged(ChangeEvent e) {
      this.owner.onProgressChanged(e);
   }
}
