package gui.voltage;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

/**
 * Only text changes are forwarded, to ModelConversionWizard.onParameterInputMethod. Caret position changes
 * are ignored.
 */
class InputMethodAdapter
  implements InputMethodListener
{
  final ModelConversionWizard wizard;
  
  InputMethodAdapter(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void caretPositionChanged(InputMethodEvent event) {}
  
  @Override
  public void inputMethodTextChanged(InputMethodEvent event)
  {
    wizard.onParameterInputMethod(event);
  }
}
