package gui.voltage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards each property change event to ModelConversionWizard.onTableEdit with its wizard.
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
    wizard.onTableEdit(event);
  }
}
