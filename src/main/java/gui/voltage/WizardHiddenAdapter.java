/*
 * Ties both visibility changes of one component to the wizard, so a single registration validates
 * the rows when it hides and calls runAnalysisIfIdle when it reappears.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hidden events run validateAllRows, and shown events go to ModelConversionWizard.runAnalysisIfIdle.
 */
class WizardHiddenAdapter
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardHiddenAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentHidden(ComponentEvent event)
  {
    wizard.validateAllRows(event);
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.runAnalysisIfIdle(event);
  }
}
