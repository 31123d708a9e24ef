package gui.voltage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards each property change event to ModelConversionWizard.updateCursor with its wizard.
 */
class WizardPropertyListener
  implements PropertyChangeListener
{
  final ModelConversionWizard wizard;
  
  WizardPropertyListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    wizard.updateCursor(event);
  }
}
