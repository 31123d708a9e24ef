/*
 * Converts each source parameter file listed by the owner into the target file at the same
 * position in parTargetPaths, off the event thread. For every pair, both files are read through
 * the owner's prepareConverter with the source and target drive. Their parameter lists are merged
 * by parameter number into a new list, which replaces the target's parameters before the target is
 * saved. Along the way errorBuilder collects a full log, logBuilder a simplified log and allItems
 * the numbers of changed parameters, each written per file. done() then shows success or failure
 * and offers the written log files.
 */
package gui.conversion;

import app.project.ChangedParametersReport;
import app.project.UserSettingsFile;
import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import main.Application;

import resources.ResourceManager;

import gui.util.FileUtils2;

import ui.UiConstants;

class ProjectConversionWorker extends SwingWorker {
   final ConvertProjectPanel owner;

   ProjectConversionWorker(ConvertProjectPanel owner) {
      this.owner = owner;
   }

   protected Void convertProjects() throws IOException {
      // Index into parTargetPaths, raised before each use, so the first source file pairs with
      // entry 0 and parTargetPaths needs at least as many entries as parFiles.
      int k = -1;
      owner.fillFieldsCheckBox.setSelected(false);
      owner.updateFieldBorders();
      owner.resultLabel.setForeground(Color.BLACK);
      // A fresh label supplies the default label background, so the result label loses any earlier
      // red or green.
      JLabel dummy = new JLabel();
      Color rgb = dummy.getBackground();
      owner.resultLabel.setBackground(rgb);
      owner.resultLabel.setOpaque(true);
      owner.resultLabel.setText(ResourceManager.getMessage("idProjectConversionInProgress") + " ...");

      for(String sourcePath : (ArrayList<String>) owner.parFiles) {
         int iSourceCounter = -1;
         int jTargetCounter = -1;
         boolean iSourceBeyondEnd = false;
         boolean jTargetBeyondEnd = false;
         // The builders and allItems are owner state shared by every file, so they are emptied
         // here to keep each file's logs and report to its own parameters.
         owner.logBuilder.setLength(0);
         owner.errorBuilder.setLength(0);
         owner.allItems.clear();
         owner.progressBar.setValue(owner.progressBar.getMinimum());
         owner.progressBar.setString("0 %");
         UserSettingsFile temp = owner.prepareConverter(null, sourcePath, owner.sourceDrive);
         ParameterList prl1 = temp.getParameters();
         System.out.println("size " + prl1.size() + " (Source)");
         k++;
         // From here temp holds the target file, and this is the file that receives the merged
         // list and is saved at the end.
         temp = owner.prepareConverter(null, (String)owner.parTargetPaths.get(k), owner.targetDrive);
         temp.getParameters();
         ParameterList prl2 = new ParameterList();
         ParameterList targetParameters = temp.getParameters();
         System.out.println("size " + targetParameters.size() + " (Target)");
         String name = (String)owner.parTargetPaths.get(k);
         String sys = System.getProperty("file.separator");
         // The separator is quoted because on some platforms it is a backslash, which split would
         // read as a regular expression escape; "out/a.par" with "/" gives "a.par".
         String[] nome = name.split(Pattern.quote(sys));
         String filename = nome[nome.length - 1];
         owner.logBuilder.append("\r\n").append("- - - - - ").append(ResourceManager.getMessage("idSimplifiedConversionLog")).append(" - - - - -").append("\r\n\r\n\r\n").append(ResourceManager.getMessage("idParametersFile")).append(": ").append(filename).append("\r\n\r\n\r\n");
         owner.errorBuilder.append("\r\n").append("- - - - - ").append(ResourceManager.getMessage("idFullConversionLog")).append(" - - - - -").append("\r\n\r\n\r\n").append(ResourceManager.getMessage("idParametersFile")).append(": ").append(filename).append("\r\n\r\n\r\n").append(owner.padOrTruncate(ResourceManager.getMessage("idOriginal"), 30)).append(owner.padOrTruncate(ResourceManager.getMessage("idTarget"), 30)).append(ResourceManager.getMessage("idOriginal")).append(" -> ").append(ResourceManager.getMessage("idTarget")).append("\r\n\r\n");
         // The three output files are named from the target path, not the source path.
         String logFile = FileUtils2.toLogPath((String)owner.parTargetPaths.get(k));
         String sumLogFile = FileUtils2.toSummaryLogPath((String)owner.parTargetPaths.get(k));
         String cpsFile = FileUtils2.toCpsPath((String)owner.parTargetPaths.get(k));

         // Walks source and target parameter lists side by side, both ordered by parameter number.
         for(int i = 0; i < 10000; ++i) {
            System.out.println("i = " + i);
            ++iSourceCounter;
            System.out.println("iSourceCounter = " + iSourceCounter);
            ++jTargetCounter;
            System.out.println("jTargetCounter = " + jTargetCounter);
            // The source end flag is checked first, so when both lists end together the
            // remaining-source branch is never reached.
            if(iSourceBeyondEnd) {
               owner.progressBar.setValue(100);
               owner.progressBar.setString("100 %");
               // Every target parameter not yet handled is new to the project: it gets its default
               // value, goes into both logs and its number is recorded.
               int number = jTargetCounter;

               while(true) {
                  if(number >= targetParameters.size()) {
                     break;
                  }

                  Parameter findingString = targetParameters.getParameterAt(number);
                  findingString.value = findingString.defaultValue;
                  prl2.addParameter(findingString);
                  System.out.println("Target parameter = " + Integer.toString(findingString.number));
                  String string = owner.buildParameterReport(false, (Parameter)null, true, findingString, ResourceManager.getMessage("idTargetParameterIsNew(ItDoesNotExistInOriginalProject)"), ResourceManager.getMessage("idFactorySettingOfTheTargetParameterAssumed"));
                  owner.errorBuilder.append(string);
                  String list = owner.buildParameterLine(findingString, ResourceManager.getMessage("idNewParameter"));
                  owner.logBuilder.append(list);
                  DecimalFormat readItem = new DecimalFormat("0000");
                  String sysVar = readItem.format(findingString.number);
                  owner.allItems.add(sysVar);
                  ++number;
               }

               break;
            }

            if(jTargetBeyondEnd) {
               owner.progressBar.setValue(100);
               owner.progressBar.setString("100 %");

               // Source parameters left after the target ended are only written to the full log;
               // nothing is added to the new list.
               for(int number = iSourceCounter; number < prl1.size(); ++number) {
                  Parameter sourceParameter = prl1.getParameterAt(number);
                  System.out.println("Source parameter = " + Integer.toString(sourceParameter.number));
                  String sourceReport = owner.buildParameterReport(true, sourceParameter, false, (Parameter)null, ResourceManager.getMessage("idParameterInTheOriginalProjectDoesNotExistInTheTargetProject"), ResourceManager.getMessage("idNonExistentParameterInTheTargetProject"));
                  owner.errorBuilder.append(sourceReport);
               }

               break;
            }

            Parameter prl2a = prl1.getParameterAt(iSourceCounter);
            // End flags are set by comparing, with equals, the parameter just read against the
            // last element of its list.
            iSourceBeyondEnd = prl1.lastElement().equals(prl2a);
            Parameter targetParameter = targetParameters.getParameterAt(jTargetCounter);
            jTargetBeyondEnd = targetParameters.lastElement().equals(targetParameter);
            String report;
            if(prl2a.number == targetParameter.number) {
               System.out.println("Source/target parameter = " + Integer.toString(prl2a.number));
               // Only a target with the modifiable flag set takes over the source content. Any other
               // target is reset to its factory setting and reported as read-only.
               if(targetParameter.modifiable) {
                  // A source at its factory setting gives the target its own factory setting. The
                  // simplified log and allItems get an entry only if the two formatted values
                  // differ, e.g. source default 50 against target default 60.
                  if(prl2a.value == prl2a.defaultValue) {
                     targetParameter.value = targetParameter.defaultValue;
                     prl2.addParameter(targetParameter);
                     String string = UserSettingConverter.formatCurrentValue(prl2a);
                     String list = UserSettingConverter.formatCurrentValue(targetParameter);
                     report = owner.buildParameterReport(true, prl2a, true, targetParameter, ResourceManager.getMessage("idContentOfOriginalParameterIsEqualToTheFactorySetting"), ResourceManager.getMessage("idFactorySettingOfTheTargetParameterAssumed"));
                     owner.errorBuilder.append(report);
                     if(!string.equals(list)) {
                        String sysVar = owner.buildParameterLine(targetParameter, ResourceManager.getMessage("idParameterContentWasChangedDefault"));
                        owner.logBuilder.append(sysVar);
                        DecimalFormat readItem = new DecimalFormat("0000");
                        String paddedNumber = readItem.format(targetParameter.number);
                        owner.allItems.add(paddedNumber);
                     }
                  } else if(prl2a.value >= targetParameter.minimum && prl2a.value <= targetParameter.maximum) {
                     targetParameter.value = prl2a.value;
                     prl2.addParameter(targetParameter);
                     report = owner.buildParameterReport(true, prl2a, true, targetParameter, ResourceManager.getMessage("idContentOfOriginalParameterIsBetweenMinimumAndMaximumOfTheTargetParameter"), ResourceManager.getMessage("idContentOfOriginalParameterIsCopiedToTheContentOfTheTargetParameter"));
                     owner.errorBuilder.append(report);
                  } else {
                     targetParameter.value = targetParameter.defaultValue;
                     prl2.addParameter(targetParameter);
                     report = UserSettingConverter.formatCurrentValue(prl2a);
                     String string1 = UserSettingConverter.formatCurrentValue(targetParameter);
                     String list = owner.buildParameterReport(true, prl2a, true, targetParameter, ResourceManager.getMessage("idContentOfOriginalParameterIsOutsideTheBoundsOfTheTargetParameter"), ResourceManager.getMessage("idFactorySettingOfTheTargetParameterAssumed"));
                     owner.errorBuilder.append(list);
                     if(!report.equals(string1)) {
                        String goodName = owner.buildParameterLine(targetParameter, ResourceManager.getMessage("idParameterContentWasChanged"));
                        owner.logBuilder.append(goodName);
                        DecimalFormat decimalFormat = new DecimalFormat("0000");
                        String paddedValue = decimalFormat.format(targetParameter.number);
                        owner.allItems.add(paddedValue);
                     }
                  }
               } else {
                  targetParameter.value = targetParameter.defaultValue;
                  prl2.addParameter(targetParameter);
                  report = owner.buildParameterReport(true, prl2a, true, targetParameter, ResourceManager.getMessage("idTargetParameterIsReadOnly"), ResourceManager.getMessage("idFactorySettingOfTheTargetParameterAssumed"));
                  owner.errorBuilder.append(report);
               }
            } else if(prl2a.number < targetParameter.number) {
               System.out.println("Source parameter = " + Integer.toString(prl2a.number));
               // Source-only parameters appear in the full log only.
               report = owner.buildParameterReport(true, prl2a, false, (Parameter)null, ResourceManager.getMessage("idParameterInTheOriginalProjectDoesNotExistInTheTargetProject"), ResourceManager.getMessage("idNonExistentParameterInTheTargetProject"));
               owner.errorBuilder.append(report);
               --jTargetCounter;
               // The target read here is read again, so it is not yet the last one handled.
               jTargetBeyondEnd = false;
            } else if(prl2a.number > targetParameter.number) {
               // Target numbers missing from the source are new: they get their default value, go
               // into both logs and their number is recorded.
               System.out.println("Target parameter = " + Integer.toString(targetParameter.number));
               targetParameter.value = targetParameter.defaultValue;
               prl2.addParameter(targetParameter);
               report = owner.buildParameterReport(false, (Parameter)null, true, targetParameter, ResourceManager.getMessage("idTargetParameterIsNew(ItDoesNotExistInOriginalProject)"), ResourceManager.getMessage("idFactorySettingOfTheTargetParameterAssumed"));
               owner.errorBuilder.append(report);
               String string = owner.buildParameterLine(targetParameter, ResourceManager.getMessage("idNewParameter"));
               owner.logBuilder.append(string);
               // Numbers are recorded with four digits, e.g. parameter 7 as "0007".
               DecimalFormat readItem = new DecimalFormat("0000");
               String sysVar = readItem.format(targetParameter.number);
               owner.allItems.add(sysVar);
               --iSourceCounter;
               // The source read here is read again, so it is not yet the last one handled.
               iSourceBeyondEnd = false;
            }

            // Percent is the step count over the larger list size, in integer division before
            // rounding, e.g. step 150 of 600 gives 25. Steps repeated after a step back count too,
            // so the value is capped at 100.
            int percent;
            if(prl1.size() > targetParameters.size()) {
               percent = Math.round(i * 100 / prl1.size());
            } else {
               percent = Math.round(i * 100 / targetParameters.size());
            }

            if(percent > 100) {
               percent = 100;
            }

            DecimalFormat numberFormat = new DecimalFormat("0000");
            String num = numberFormat.format(targetParameter.number);
            // The progress text looks like "a.par  -  P0007  -  25%".
            StringBuilder progressText = new StringBuilder();
            progressText.append(filename);
            progressText.append("  -  ");
            progressText.append("P").append(num);
            progressText.append("  -  ");
            progressText.append(Integer.toString(percent));
            progressText.append("%");
            System.out.println("PB " + percent + "  ");
            System.out.println(progressText.toString() + "\n");
            owner.progressBar.setString(progressText.toString());
            owner.progressBar.setValue(percent);
         }

         // The merged list replaces the target's parameters before the target file is saved.
         temp.setParameters(prl2);
         temp.saveSettings();
         // The full log goes to logFile and the simplified log to sumLogFile, and both are made
         // read-only once written.
         owner.writeErrorLog(logFile);
         new File(logFile).setReadOnly();
         owner.writeLog(sumLogFile);
         new File(sumLogFile).setReadOnly();
         // Full log paths go to sourceItems and summary log paths to targetItems, and done()
         // offers one of these lists to the user.
         owner.sourceItems.add(logFile);
         owner.targetItems.add(sumLogFile);
         ChangedParametersReport changedReport = new ChangedParametersReport(cpsFile);
         // The report holds the four-digit numbers of every parameter logged as new or changed in
         // this file.
         changedReport.setNumbers(owner.allItems);
         changedReport.save();
         owner.progressBar.setValue(100);
         owner.progressBar.setString("100 %");
      }

      return null;
   }

   @Override
   public void done() {
      owner.progressBar.setValue(100);
      owner.progressBar.setString("100 %");
      // A busy flag that is still set, or a conversion that threw, is shown as a fatal error, and
      // the log controls stay disabled.
      boolean failed = owner.busy;
      try {
         get();
      } catch (InterruptedException | ExecutionException ex) {
         failed = true;
      }
      if(failed) {
         owner.resultLabel.setForeground(Color.WHITE);
         owner.resultLabel.setBackground(Color.RED);
         owner.resultLabel.setOpaque(true);
         owner.resultLabel.setText(ResourceManager.getMessage("idFatalError"));
         owner.fullLogLabel.setEnabled(false);
         owner.simplifiedLogLabel.setEnabled(false);
         owner.fullLogButton.setEnabled(false);
         owner.simplifiedLogButton.setEnabled(false);
      } else {
         owner.resultLabel.setForeground(Color.WHITE);
         owner.resultLabel.setBackground(UiConstants.COLOR_LIME_GREEN);
         owner.resultLabel.setOpaque(true);
         owner.resultLabel.setText(ResourceManager.getMessage("idProjectConvertedSuccessfully"));
         owner.fullLogLabel.setEnabled(true);
         owner.simplifiedLogLabel.setEnabled(true);
         owner.fullLogButton.setEnabled(true);
         owner.simplifiedLogButton.setEnabled(true);
      }

      // Runs whether or not the conversion failed.
      Application.getMainWindow().refreshView();
      Application.getMainWindow().showProject(owner.getConvertedProject());

      // Choice 0 lists the summary logs, choice 1 the full logs, and any other result shows
      // nothing.
      switch(owner.showConversionResult()) {
      case 0:
         owner.showFileList(owner.targetItems);
         break;
      case 1:
         owner.showFileList(owner.sourceItems);
         break;
      default:
         break;
      }

   }

   @Override
   protected Object doInBackground() throws IOException {
      return this.convertProjects();
   }
}
