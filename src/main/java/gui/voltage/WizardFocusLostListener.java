package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.onExecuteFocus with its wizard.
 */
class WizardFocusLostListener
  extends FocusAdapter
{
  final ModelConversionWizard wizard;
  
  WizardFocusLostListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void focusLost(FocusEvent event)
  {
    wizard.onExecuteFocus(event);
  }
}
