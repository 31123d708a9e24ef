package gui.voltage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards each stateChanged event to ModelConversionWizard.onProgressChanged with its wizard.
 */
class WizardChangeListener
  implements ChangeListener
{
  final ModelConversionWizard wizard;
  
  WizardChangeListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void stateChanged(ChangeEvent event)
  {
    wizard.onProgressChanged(event);
  }
}
