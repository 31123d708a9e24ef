package gui.voltage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ModelConversionWizard.goNext with its wizard.
 */
class WizardActionListener
  implements ActionListener
{
  final ModelConversionWizard wizard;
  
  WizardActionListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    wizard.goNext(event);
  }
}
