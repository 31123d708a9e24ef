/*
 * Hands each show event of its component to onFillShown and ignores hide, move and resize through
 * ComponentAdapter's empty defaults.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardShownHandler2
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardShownHandler2(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.onFillShown(event);
  }
}
