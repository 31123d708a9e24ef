package gui.voltage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ModelConversionWizard.onConfirmToggled with its wizard.
 */
class WizardActionHandler2
  implements ActionListener
{
  final ModelConversionWizard wizard;
  
  WizardActionHandler2(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    wizard.onConfirmToggled(event);
  }
}
