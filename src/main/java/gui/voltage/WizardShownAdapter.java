/*
 * Each time its component becomes visible, the wizard's onConfirmShown runs; other component
 * events are left to the empty defaults.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardShownAdapter
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.onConfirmShown(event);
  }
}
