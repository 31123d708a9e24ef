/*
 * Only the hide event of its component reaches the wizard, as onWizardClosed; other component
 * events use ComponentAdapter's empty defaults.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardHiddenListener
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardHiddenListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentHidden(ComponentEvent event)
  {
    wizard.onWizardClosed(event);
  }
}
