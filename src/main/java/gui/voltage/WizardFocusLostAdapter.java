package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.onStartFocus with its wizard.
 */
class WizardFocusLostAdapter
  extends FocusAdapter
{
  final ModelConversionWizard wizard;
  
  WizardFocusLostAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void focusLost(FocusEvent event)
  {
    wizard.onStartFocus(event);
  }
}
