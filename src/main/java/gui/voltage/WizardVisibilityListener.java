package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hidden events go to ModelConversionWizard.access$1300, and shown events go to access$1400.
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
    ModelConversionWizard.access$1300(wizard, event);
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    ModelConversionWizard.access$1400(wizard, event);
  }
}
