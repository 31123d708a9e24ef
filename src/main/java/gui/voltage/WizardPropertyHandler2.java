package gui.voltage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards each property change event to ModelConversionWizard.onExecutePropertyChanged with its wizard.
 */
class WizardPropertyHandler2
  implements PropertyChangeListener
{
  final ModelConversionWizard wizard;
  
  WizardPropertyHandler2(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    wizard.onExecutePropertyChanged(event);
  }
}
