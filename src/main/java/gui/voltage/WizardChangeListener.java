package gui.voltage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards each stateChanged event to ModelConversionWizard.access$3700 with its wizard.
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
    ModelConversionWizard.access$3700(wizard, event);
  }
}
