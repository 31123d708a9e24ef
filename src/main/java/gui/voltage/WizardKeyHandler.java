package gui.voltage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key pressed events go to ModelConversionWizard.onParameterKeyPressed, and key typed events go to
 * onParameterKeyTyped.
 */
class WizardKeyHandler
  extends KeyAdapter
{
  final ModelConversionWizard wizard;
  
  WizardKeyHandler(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void keyPressed(KeyEvent event)
  {
    wizard.onParameterKeyPressed(event);
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    wizard.onParameterKeyTyped(event);
  }
}
