package gui.voltage;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards each mouseMoved event to ModelConversionWizard.showColumnTooltip with its wizard.
 */
class WizardMouseMotionAdapter
  extends MouseMotionAdapter
{
  final ModelConversionWizard wizard;
  
  WizardMouseMotionAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void mouseMoved(MouseEvent event)
  {
    wizard.showColumnTooltip(event);
  }
}
