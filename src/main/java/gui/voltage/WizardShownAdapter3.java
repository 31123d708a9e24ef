package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each componentShown event to ModelConversionWizard.startExecution with its wizard.
 */
class WizardShownAdapter3
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownAdapter3(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.startExecution(event);
  }
}
