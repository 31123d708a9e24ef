package gui.voltage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends key pressed, released and typed events to ModelConversionWizard.access$1000, access$1100
 * and access$1200 respectively.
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
    ModelConversionWizard.access$1000(wizard, event);
  }
  
  @Override
  public void keyReleased(KeyEvent event)
  {
    ModelConversionWizard.access$1100(wizard, event);
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    ModelConversionWizard.access$1200(wizard, event);
  }
}
