/*
 * Background task that writes the value in column 9 of each parameter-table row into the selected
 * model's parameter whose number is in column 0, advancing the progress bar and logging each row.
 * Once the bar reaches its maximum, it clears the session's conversion log, records the selected
 * model, and asks the main window to convert the default model into it under the name in the
 * project field. It then enables Next.
 */
package gui.voltage;

import javax.swing.SwingWorker;

import app.logfile.LogFile;
import app2.DebugLog;
import gui.filechooser.ProjectManager;
import gui.util.GuiUtils;
import main.Application;
import resources.ResourceManager;

class ConvertVoltageWorker
  extends SwingWorker
{
  final ModelConversionWizard wizard;
  
  ConvertVoltageWorker(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  protected Object doInBackground()
    throws InterruptedException
  {
    LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardStartedCreation"));
    for (int i = 0; i < wizard.parameterTable.getRowCount(); i++)
    {
      // An interrupt during this pause, such as from cancel(true), throws out of the method, so
      // the conversion below never runs.
      Thread.sleep(50L);
      // The division is floating point, so the last row always reaches the maximum. With 4 rows
      // each step is 25, giving 50, 75, 100, 125.
      wizard.progressBar.setValue(Math.round(100f / wizard.parameterTable.getRowCount() * (i + 2)));
      
      // The parameter is looked up by the number in column 0, and its value is replaced by the
      // Integer object from column 9.
      wizard.selectedModel.getParameters().findParameterByNumber(((Integer)wizard.parameterTable.getValueAt(i, 0)).intValue()).value = ((Integer)wizard.parameterTable.getValueAt(i, 9));
      LogFile.logDebug("ChangeVoltage", GuiUtils.format2(ResourceManager.getMessage("idWizardReading"), Integer.valueOf(wizard.selectedModel.getParameters().findParameterByNumber(((Integer)wizard.parameterTable.getValueAt(i, 0)).intValue()).value), Integer.valueOf(wizard.selectedModel.getParameters().findParameterByNumber(((Integer)wizard.parameterTable.getValueAt(i, 0)).intValue()).defaultValue)));
    }
    // the conversion only runs when every row was read
    if (wizard.progressBar.getValue() == wizard.progressBar.getMaximum())
    {
      try
      {
        DebugLog.info("Convert " + wizard.defaultModel.getModel() + " to " + wizard.selectedModel.getModel());
        // Clearing first means entries from earlier conversions are gone before this one is
        // recorded.
        ProjectManager.getCurrentProject().getSession().conversionLog.removeAllElements();
        ProjectManager.getCurrentProject().getSession().recordConversion(wizard.selectedModel.getProfileId(), wizard.selectedModel.getFeatureText(), wizard.selectedModel.getModel());
        if (Application.getMainWindow().convertModel(wizard.projectNameField.getText(), wizard.defaultModel, wizard.selectedModel, wizard.parameterIds)) {}
        wizard.nextButton.setEnabled(true);
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardFinished") + " " + ResourceManager.getMessage("idWizardLongFinish"));
      }
      catch (Exception e)
      {
        // An exception is only printed, and the Next button stays disabled.
        e.printStackTrace();
      }
    }
    else
    {
      LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardFinished") + " " + ResourceManager.getMessage("idWizardInterrupt"));
    }
    // Both branches return TRUE, so the result does not show whether the conversion ran.
    return Boolean.valueOf(true);
  }
}
