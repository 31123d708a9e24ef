/*
 * Pairs the wizard's model-choice handlers with the component's visibility: every hide calls
 * clearModelChoices and every later show calls refreshModelChoices, while moves and resizes are
 * ignored.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hidden events go to ModelConversionWizard.clearModelChoices, and shown events go to refreshModelChoices.
 */
class WizardVisibilityListener
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardVisibilityListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentHidden(ComponentEvent event)
  {
    wizard.clearModelChoices(event);
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.refreshModelChoices(event);
  }
}
