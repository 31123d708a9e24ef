/*
 * Background task that sends a ParameterPanel's edited value to the drive. doInBackground calls
 * sendValue, which picks the conversion by which editor is enabled and writes the raw value with
 * drive.writeParameter. Failures are printed instead of rethrown, so the result is always null.
 */
package gui.drive;

import business.application.UserSettingConverter;

import javax.swing.SwingWorker;

import resources.ResourceManager;

class SendValueWorker extends SwingWorker {

    final ParameterPanel panel;

    SendValueWorker(ParameterPanel panel) {
        super();
        this.panel = panel;
    }

    protected Void sendValue() {
        try {
            // When neither editor is enabled, as for a read-only parameter, the current raw value
            // is written back unchanged.
            int rawValue = panel.parameter.value;

            if (panel.valueField.isEnabled()) {
                rawValue = UserSettingConverter.toRawValue(panel.parameter, new Double(panel.valueField.getValue().toString()));
            } else if (panel.optionsBox.isEnabled()) {
                rawValue = UserSettingConverter.parseParameterValue(panel.parameter, panel.optionsBox.getSelectedItem().toString());
            }

            try {
                panel.drive.writeParameter(panel.parameter.number, rawValue);
            } catch (Exception ex) {
                final String message = ResourceManager.getMessage("idRunTimeException")
                        + " = " + ex.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                System.out.println(message);
            }

        } catch (Exception ex) {
            final String message = ResourceManager.getMessage("idRunTimeException")
                    + " = " +ex.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
            System.out.println(message);
        }
        return null;
    }

    @Override
    protected Object doInBackground() {
        return sendValue();
    }
}
