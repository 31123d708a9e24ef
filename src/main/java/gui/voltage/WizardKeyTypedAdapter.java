package gui.voltage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards each keyTyped event to ModelConversionWizard.onParameterKeyReleased with its wizard.
 */
class WizardKeyTypedAdapter
  extends KeyAdapter
{
  final ModelConversionWizard wizard;
  
  WizardKeyTypedAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    wizard.onParameterKeyReleased(event);
  }
}
