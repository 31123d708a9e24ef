/*
 * Calls onFinishShown whenever its component turns visible; the hide, move and resize callbacks
 * stay as ComponentAdapter's empty methods.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardShownHandler
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownHandler(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.onFinishShown(event);
  }
}
