package gui.voltage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key pressed events go to ModelConversionWizard.access$3000, and key typed events go to
 * access$3100.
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
    ModelConversionWizard.access$3000(wizard, event);
  }
  
  @Override
  public void keyTyped(KeyEvent event)
  {
    ModelConversionWizard.access$3100(wizard, event);
  }
}
