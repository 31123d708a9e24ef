/*
 * Binds both visibility changes of one component to the wizard from a single registration, so
 * hiding and reshowing it runs the two handlers alternately; moves and resizes do nothing.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hidden events go to onSummaryShown, and shown events go to ModelConversionWizard.enableNextButton.
 */
class WizardVisibilityAdapter
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardVisibilityAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentHidden(ComponentEvent event)
  {
    wizard.onSummaryShown(event);
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.enableNextButton(event);
  }
}
