package gui.voltage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards each focusLost event to ModelConversionWizard.access$2700 with its wizard.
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
    ModelConversionWizard.access$2700(wizard, event);
  }
}
