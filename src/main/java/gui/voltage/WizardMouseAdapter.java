package gui.voltage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends mouse clicked, exited, pressed and released events to ModelConversionWizard.access$2100
 * through access$2400, in that order.
 */
class WizardMouseAdapter
  extends MouseAdapter
{
  final ModelConversionWizard wizard;
  
  WizardMouseAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void mouseClicked(MouseEvent event)
  {
    ModelConversionWizard.access$2100(wizard, event);
  }
  
  @Override
  public void mouseExited(MouseEvent event)
  {
    ModelConversionWizard.access$2200(wizard, event);
  }
  
  @Override
  public void mousePressed(MouseEvent event)
  {
    ModelConversionWizard.access$2300(wizard, event);
  }
  
  @Override
  public void mouseReleased(MouseEvent event)
  {
    ModelConversionWizard.access$2400(wizard, event);
  }
}
