package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.access$1900 with its wizard.
 */
class WizardFocusLostHandler
  extends FocusAdapter
{
  final ModelConversionWizard wizard;
  
  WizardFocusLostHandler(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void focusLost(FocusEvent event)
  {
    ModelConversionWizard.access$1900(wizard, event);
  }
}
