/*
 * Hooking copySummaryToFinish to visibility means it runs again on every show of the component
 * after each hide, rather than once; other component events do nothing.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each componentShown event to ModelConversionWizard.copySummaryToFinish with its wizard.
 */
class WizardShownAdapter4
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownAdapter4(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.copySummaryToFinish(event);
  }
}
