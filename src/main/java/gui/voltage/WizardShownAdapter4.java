package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each componentShown event to ModelConversionWizard.access$3900 with its wizard.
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
    ModelConversionWizard.access$3900(wizard, event);
  }
}
