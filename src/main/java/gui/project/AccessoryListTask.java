package gui.project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import app.project.ParameterDatabase;
import resources.ResourceManager;

/**
 * Background task to load an initial listing of compatible accessories when available
 * accessories may need to be tested for compatibility and then displayed. This request
 * requires application resources and so should be performed in a Swing worker task
 * to improve application responsiveness.
 */
class AccessoryListTask extends SwingWorker {
   
    final AccessoryPanel owner;

    AccessoryListTask(AccessoryPanel owner) {
        super();
        this.owner = owner;
    }

    protected ArrayList loadAccessories() {
        return ParameterDatabase.listProductNames(null);
    }

    @Override
    public void done() {
        try {
            // Cleared before get(), so on failure the combo is left empty and disabled.
            owner.accessoryCombo.removeAllItems();
            ArrayList accessories = (ArrayList)get();
            List options = Arrays.asList(owner.drive.getOptionNames());
            // only display compatible accessories
            for (String accessory : (ArrayList<String>)accessories) {
                if (options.contains(accessory)) {
                    owner.accessoryCombo.addItem(accessory);
                }
            }

            // display current state
            if (owner.accessoryName != null) {
                // The remove entry is added only when an accessory is already set, and it comes
                // last.
                owner.accessoryCombo.addItem(
                        ResourceManager.getMessage("idRemoveAccessory"));
                owner.accessoryCombo.setSelectedItem(owner.accessoryName);
                // Cleared so the stored name is applied only by the first load.
                owner.accessoryName = null;
            }
            else if (owner.accessoryCombo.getItemCount() > 0) {
                owner.accessoryCombo.setSelectedIndex(0);
            }
            owner.accessoryCombo.setEnabled(owner.accessoryCombo.getItemCount() > 0);
            // prepare firmware
            owner.listener.actionPerformed(null);
            // Called once by hand for the initial selection, then registered afterwards so the
            // addItem and select calls above do not fire it.
            owner.accessoryCombo.addActionListener(owner.listener);
        } catch (InterruptedException | ExecutionException ex) {
            owner.accessoryCombo.setEnabled(false);
            owner.accessoryCombo.addActionListener(owner.listener);
            JOptionPane.showMessageDialog(null, String.valueOf(ex.getMessage()),
                    null, JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected Object doInBackground() {
        return loadAccessories();
    }
}
