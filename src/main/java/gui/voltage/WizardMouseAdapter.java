/*
 * Splits mouse button and exit callbacks across four wizard handlers; mouseEntered, wheel and
 * motion events keep MouseAdapter's empty defaults.
 */
package gui.voltage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends mouse clicked, exited, pressed and released events to ModelConversionWizard.onConfirmAreaPressed
 * through onParameterMouseReleased, in that order.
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
    wizard.onConfirmAreaPressed(event);
  }
  
  @Override
  public void mouseExited(MouseEvent event)
  {
    // Leaving the component goes to the placeholder handler, which is separate from the release
    // handler below.
    wizard.onParameterMouseReleasedPlaceholder(event);
  }
  
  @Override
  public void mousePressed(MouseEvent event)
  {
    wizard.onParameterMousePressed(event);
  }
  
  @Override
  public void mouseReleased(MouseEvent event)
  {
    wizard.onParameterMouseReleased(event);
  }
}
