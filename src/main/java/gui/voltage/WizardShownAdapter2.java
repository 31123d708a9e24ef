/*
 * Runs the wizard's buildSummary on every show of its component, not only the first; hide, move
 * and resize do nothing.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardShownAdapter2
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownAdapter2(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.buildSummary(event);
  }
}
