package gui.voltage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouseClicked event to ModelConversionWizard.clickConfirmBox with its wizard.
 */
class WizardMouseClickAdapter
  extends MouseAdapter
{
  final ModelConversionWizard wizard;
  
  WizardMouseClickAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void mouseClicked(MouseEvent event)
  {
    wizard.clickConfirmBox(event);
  }
}
