package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusGained event to ModelConversionWizard.onSelectFocus with its wizard.
 */
class WizardFocusGainedAdapter
  extends FocusAdapter
{
  final ModelConversionWizard wizard;
  
  WizardFocusGainedAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void focusGained(FocusEvent event)
  {
    wizard.onSelectFocus(event);
  }
}
