/*
 * Loads the firmware versions for one accessory code off the event thread, then fills the owner's
 * firmware combo when the load finishes. On the event thread, done rebuilds the list, applies any
 * pending firmwareName selection once and enables the combo only if it has items. It then stores
 * the code in owner.selectedFirmware and asks the owner to refresh its action state.
 */
package gui.project;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import app.project.ParameterDatabase;
import resources.ResourceManager;

/**
 * Background task to load an initial list of accessory firmware choices when available
 * accessories may be changed or set. This request requires application resources and so
 * should be performed in a Swing worker task to improve application responsiveness.
 */
class CodeListTask extends SwingWorker {

    final AccessoryPanel owner;
    final String code;

    CodeListTask(AccessoryPanel owner, String code) {
        super();
        this.owner = owner;
        this.code = code;
    }

    protected ArrayList loadCodes() {
        // The remove-accessory entry has no firmware, so returning null makes done leave the combo
        // empty and disabled.
        if (ResourceManager.getMessage("idRemoveAccessory").equals(code)) {
            return null;
        }
        return ParameterDatabase.listVersions(code, null);
    }

    @Override
    public void done() {
        if (isCancelled()) return;
        try {
            // Cleared before get(), so a failed load also leaves the combo empty.
            owner.firmwareCombo.removeAllItems();
            ArrayList codes = (ArrayList)get();
            if (codes != null) {
                for (String code : (ArrayList<String>)codes) {
                    // A version ending in X becomes ten entries, with the X replaced by each digit
                    // 0 to 9; for example V12X gives V120 through V129.
                    if (code.endsWith("X")) {
                        String prefix = code.substring(0, code.length()-1);
                        for (int index = 0; index < 10; index++) {
                            // Removing before adding keeps each entry listed once, so a repeated
                            // version moves to the end instead of appearing twice.
                            owner.firmwareCombo.removeItem(prefix+index);
                            owner.firmwareCombo.addItem(prefix+index);
                        }
                    }
                    else {
                        owner.firmwareCombo.removeItem(code);
                        owner.firmwareCombo.addItem(code);
                    }
                }
            }
            // display current state
            if (owner.firmwareName != null) {
                owner.firmwareCombo.setSelectedItem(owner.firmwareName);
                owner.firmwareName = null;
            }
            else if (owner.firmwareCombo.getItemCount() > 0) {
                owner.firmwareCombo.setSelectedIndex(0);
            }
            owner.firmwareCombo.setEnabled(owner.firmwareCombo.getItemCount() > 0);
            // This is the code field given to the constructor, not the loop's version string,
            // which is out of scope here.
            owner.selectedFirmware = code;
            owner.updateActionState();
        } catch (InterruptedException | ExecutionException ex) {
            owner.firmwareCombo.setEnabled(false);
            owner.updateActionState();
            // Shows the exception thrown by the background load rather than its ExecutionException
            // wrapper, when one is present.
            Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
            JOptionPane.showMessageDialog(null, String.valueOf(cause), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected Object doInBackground() {
        return loadCodes();
    }
}
