/*
 * Reacts only to its component being shown, calling onExecuteShown; resize, move and hide use
 * ComponentAdapter's empty defaults.
 */
package gui.voltage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WizardResizeAdapter
  extends ComponentAdapter
{
  final ModelConversionWizard wizard;
  
  WizardResizeAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void componentShown(ComponentEvent event)
  {
    wizard.onExecuteShown(event);
  }
}
