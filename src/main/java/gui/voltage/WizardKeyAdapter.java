package gui.voltage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends key pressed, released and typed events to ModelConversionWizard.onNameKeyPressed, onNameKeyReleased
 * and validateProjectName respectively.
 */
class WizardKeyAdapter
  extends KeyAdapter
{
  final ModelConversionWizard wizard;
  
  WizardKeyAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void keyPressed(KeyEvent event)
  {
    wizard.onNameKeyPressed(event);
  }
  
  @Override
  public void keyReleased(KeyEvent event)
  {
    wizard.onNameKeyReleased(event);
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    wizard.validateProjectName(event);
  }
}
