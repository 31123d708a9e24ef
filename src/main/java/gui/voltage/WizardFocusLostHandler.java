package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.onFillFocus with its wizard.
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
    wizard.onFillFocus(event);
  }
}
