package gui.voltage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ModelConversionWizard.goPrevious with its wizard.
 */
class WizardActionListener2
  implements ActionListener
{
  final ModelConversionWizard wizard;
  
  WizardActionListener2(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    wizard.goPrevious(event);
  }
}
