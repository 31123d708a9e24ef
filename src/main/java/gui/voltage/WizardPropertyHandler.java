package gui.voltage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards each property change event to ModelConversionWizard.access$2900 with its wizard.
 */
class WizardPropertyHandler
  implements PropertyChangeListener
{
  final ModelConversionWizard wizard;
  
  WizardPropertyHandler(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    ModelConversionWizard.access$2900(wizard, event);
  }
}
