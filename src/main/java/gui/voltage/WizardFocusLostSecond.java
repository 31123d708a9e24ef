package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.onConfirmFocusPlaceholder with its wizard.
 */
class WizardFocusLostSecond
  extends FocusAdapter
{
  final ModelConversionWizard wizard;
  
  WizardFocusLostSecond(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void focusLost(FocusEvent event)
  {
    wizard.onConfirmFocusPlaceholder(event);
  }
}
