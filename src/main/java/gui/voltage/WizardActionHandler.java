package gui.voltage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ModelConversionWizard.onModelSelected with its wizard.
 */
class WizardActionHandler
  implements ActionListener
{
  final ModelConversionWizard wizard;
  
  WizardActionHandler(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    wizard.onModelSelected(event);
  }
}
