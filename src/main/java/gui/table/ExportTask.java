/*
 * Exports a drive's parameter file as delimiter-separated text. doInBackground loads the parameter
 * file off the event thread through buildData. done then runs on the event thread: it opens the
 * target path, copies the loaded file's enabled-parameter listener set onto the drive's
 * parameters, and writes a date line, a drive line, a header row and one row per writable enabled
 * parameter. Each value is formatted by the parameter's scale code. A file that does not load
 * shows an error dialog with its path; exceptions show a could-not-export message.
 */
package gui.table;

import business.Drive;
import business.Parameter;
import business.struct.ParameterList;

import app2.DebugLog;
import app.process.ParameterFileLoadProcess;

import gui.project.IntRangeSet;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import main.Application;

import resources.ResourceManager;

final class ExportTask extends SwingWorker
{
    /**
     * Set once at construction; fileName names the parameter file loaded from the drive's node,
     * and filePath is the output file.
     */
    final Drive drive;
    final String fileName;
    final String filePath;
    final String separator;
    final String quoteChar;

    ExportTask(Drive drive, String name, String file, String separator, String character)
    {
        super();
        this.drive     = drive;
        this.fileName  = name;
        this.filePath  = file;
        this.separator = separator;
        this.quoteChar = character;
    }

    /**
     * Creates a process with all the information on the file
     */
    protected ParameterFileLoadProcess buildData()
    {
        // The load runs synchronously here, so the worker thread carries it; the path to load
        // comes from the process itself.
        final ParameterFileLoadProcess fileLoadProcess = new ParameterFileLoadProcess(Application.getMainWindow(),
                drive.getNode(), fileName);
        fileLoadProcess.loadParameters(fileLoadProcess.getFilePath());
        return fileLoadProcess;
    }

    /**
     * Runs on the event dispatch thread, so showing dialogs here is allowed. Failures other than
     * interruption show the could-not-export message.
     */
    @Override
    public void done()
    {
        ParameterFileLoadProcess fileLoadProcess;
        BufferedWriter writer = null;
        FileOutputStream fileOutput = null;
    
        try
        {
            // get() rethrows any exception from buildData wrapped in an ExecutionException; that
            // case is logged and shown to the user.
            fileLoadProcess = (ParameterFileLoadProcess) get();
    
            //open the selected file
            fileOutput = new FileOutputStream(filePath);
    
            // The output stream is opened, creating or truncating the file, before this check, so
            // a null or unloaded result still leaves an empty file at the target path.
            if (fileLoadProcess != null)
            {
                if (!fileLoadProcess.isLoaded())
                {
                    JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idDriveIdentificationDoesNotMatch")+'\n'+fileLoadProcess.getFilePath(),
                            ResourceManager.getMessage("idExportParametersFile"), JOptionPane.ERROR_MESSAGE);
                    // Returning here still runs the finally block, which closes the opened stream
                    // because no writer exists yet.
                    return;
                }
                else
                {
                    final IntRangeSet tmpList = fileLoadProcess.getParameters().getParameters().getEnabledParameters().getListener();
                    // Replaces the drive's enabled-parameter listener set with the loaded file's,
                    // using an empty set when the file has none.
                    drive.getParameters().setListener((tmpList != null) ? tmpList : new IntRangeSet());
                }
    
                // Text is written in the platform default charset, so whatever reads the file must
                // use the same encoding for non-ASCII labels.
                writer = new BufferedWriter(new OutputStreamWriter(fileOutput, Charset.defaultCharset()));
    
                final ParameterList parameters = fileLoadProcess.getParameters().getParameters().getEnabledParameters();
                String date = "";
    
                // A language string containing US selects English date formatting, and anything
                // else uses the default locale; both use a short date and a medium time.
                if (Application.getLanguage().contains("US"))
                {
                    date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.ENGLISH)
                            .format(new GregorianCalendar().getTime());
                }
                else
                {
                    date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault())
                            .format(new GregorianCalendar().getTime());
                }
                // Every line keeps a trailing separator before its newline; with quote " and
                // separator ; the date line reads "<label>";"<date>"; followed by a newline.
                writer.append(
                    quote(ResourceManager.getMessage("idDate")).concat(separator).concat(
                            quote(date)).concat(separator).concat(
                                "\n"));
                // The drive's model, version, feature and extra-info texts go unquoted, each
                // followed by a separator.
                writer.append(
                    quote(ResourceManager.getMessage("idDrive")).concat(separator).concat(
                            drive.getModel().concat(separator).concat(drive.getVersionText()).concat(separator).concat(
                                    drive.getFeatureText()).concat(separator).concat(drive.getExtraInfo()).concat(separator).concat(
                                            "\n")));
    
                // A throwaway table model supplies the localized column headers, so the export
                // reuses the parameter table's titles.
                final ParameterTableModel dataModel = new ParameterTableModel(parameters);
    
                // Header order is number, unit, function, minimum, maximum, factory, user, data
                // type, and the per-row writes below must follow that order.
                writer.append(
                    quote(dataModel.numberHeader).concat(separator).concat(
                            quote(dataModel.unitHeader)).concat(separator).concat(
                                    quote(dataModel.functionHeader)).concat(separator).concat(
                                            quote(dataModel.minimumHeader)).concat(separator).concat(
                                                    quote(dataModel.maximumHeader)).concat(separator).concat(
                                                            quote(dataModel.factoryHeader)).concat(separator).concat(
                                                                    quote(dataModel.userHeader)).concat(separator).concat(
                                                                        quote(ResourceManager.getMessage("idDataType")).concat(
                                                                                separator)).concat("\n"));
    
                for (int i = 0; i < parameters.size(); i++)
                {
                    Parameter parameter = parameters.getParameterAt(i);
    
                    // Read-only parameters are skipped, so exported rows cover only writable
                    // enabled parameters.
                    if (parameter.writable)
                    {
                        writer.append(quoteNumber(parameter.number).concat(separator));
                        // A null unit label becomes an empty quoted field, which keeps the columns
                        // aligned.
                        writer.append(quote(parameter.label != null ? parameter.label : "").concat(separator));
                        writer.append(quote(parameter.name).concat(separator));
                        writer.append(formatValue(parameter, parameter.minimum).concat(separator));
                        writer.append(formatValue(parameter, parameter.maximum).concat(separator));
                        writer.append(formatValue(parameter, parameter.defaultValue).concat(separator));
                        writer.append(formatValue(parameter, parameter.value).concat(separator));
                        // The data-type value is written unquoted, unlike its header title.
                        writer.append(baseLabel(parameter));
                        writer.append(separator.concat("\n"));
                    }
                }
            }
        }
        catch (InterruptedException ignore)
        {
        }
        catch (java.util.concurrent.ExecutionException e)
        {
            // Unwraps the cause of a failed background load so the log shows its message rather
            // than the wrapper's.
            String why = null;
            Throwable cause = e.getCause();
    
            if (cause != null)
            {
                why = cause.getMessage();
            }
            else
            {
                why = e.getMessage();
            }
    
            DebugLog.error("Error retrieving file: " + why);
            JOptionPane.showMessageDialog(null, 
                    ResourceManager.getMessage("idCouldNotExport"), 
                    ResourceManager.getMessage("idMessage"), 
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e)
        {
            // Any other failure, such as the output path failing to open, gets the same message
            // without logging.
            JOptionPane.showMessageDialog(null, 
                    ResourceManager.getMessage("idCouldNotExport"), 
                    ResourceManager.getMessage("idMessage"), 
                    JOptionPane.INFORMATION_MESSAGE);
        }
        finally
        {
            try
            {
               // Closing the writer closes the stream beneath it; the stream is closed directly
               // only when no writer was built.
               if (writer != null)
                   writer.close();
               else if (fileOutput != null)
                   fileOutput.close();
            }
            catch(IOException e)
            {
                DebugLog.error("Error closing the exported file.\n "+e.getLocalizedMessage());
            }
        }
    }    

    /**
     * Adds quotation marks.
     */
    private String quote(String text)
    {
        return quoteChar + text + quoteChar;
    }
    
    /**
     * Adds quotation marks to numbers
     */
    private String quoteNumber(int nr)
    {
        return quoteChar + nr + quoteChar;
    }

    /**
     * Format the value according to the specific parameter data format
     */
    private String formatValue(Parameter parameter, int value)
    {
        String tempValueText;
        // Up to four fraction digits and no grouping; the scaled branches divide the value by 10
        // to the power of step.
        java.text.DecimalFormat df4 = new java.text.DecimalFormat("##########.####");
    
        switch (parameter.scale)
        {
            case 0 :
                // Scale 0 writes value / 10^step quoted; for example, value 1234 with step 2 gives
                // 12.34, written "12.34" when the quote is ".
                tempValueText = quote(df4.format(value / Math.pow(10.0, parameter.step)));
                break;

            case 1 :
                // Scale 1 uses the same decimal form without quotes.
                tempValueText = df4.format(value / Math.pow(10.0, parameter.step));
                break;
    
            case 2 :
                // Scale 2 writes hexadecimal; for example, 255 gives "ff", and negative values
                // keep a minus sign.
                tempValueText = quote(Integer.toString(value, 16));
                break;
    
            case 4 :
                tempValueText = String.valueOf(value);
                break;
    
            case 32 :
    
                java.text.DecimalFormat dfbyte = new java.text.DecimalFormat();
                dfbyte.applyPattern("00");
    
                // Scale 32 splits the low 16 bits into high and low bytes; for example, 0x0C03 =
                // 3075 gives 12/03, matching the DD/MM label.
                int valueH = (value >> 8) & 0xFF;
                int valueL = value & 0xFF;
    
                tempValueText = dfbyte.format(valueH) + "/" + dfbyte.format(valueL);
    
                break;
            case 48 :
    
                java.text.DecimalFormat dftime = new java.text.DecimalFormat();
                dftime.applyPattern("00");
    
                // Scale 48 uses the same byte split with a colon; for example, 2590 = 0x0A1E gives
                // 10:30.
                int valueF = (value >> 8) & 0xFF;
                int valueS = value & 0xFF;
                tempValueText = dftime.format(valueF) + ":" + dftime.format(valueS);
                break;
    
            case 16 :
    
                java.text.DecimalFormat dfint = new java.text.DecimalFormat();
                dfint.applyPattern("00");
    
                // Scale 16 pads to at least two digits; for example, 5 gives 05, while 123 keeps
                // all three digits.
                tempValueText = dfint.format(value);
                break;
    
            case 8 :
                // Scale 8 writes binary; for example, 5 gives "101".
                tempValueText = quote(Integer.toString(value, 2));
                break;
    
            default :
    
                // Unknown scales fall back to Double.toString; for example, 1234 with step 2 gives
                // "12.34", and 5 with step 0 gives "5.0".
                tempValueText = quote(Double.toString(value / Math.pow(10.0, parameter.step)));
                break;
        }
        return tempValueText;
    }    

    /**
     * Returns the parameter base label.
     */
    private String baseLabel(Parameter parameter) {
    
        // Labels follow the same scale codes as formatValue, and unknown codes fall back to Base
        // 10 like its default branch.
        switch (parameter.scale) {
            case 0:
            case 1:
                return "Base 10";

            case 2:
                return "Base 16";

            case 4:
                return ResourceManager.getMessage("idSelection");

            case 32:
                return "DD/MM";

            case 48:
                return "HH:MM";

            case 16:
                return "YY";

            case 8:
                return "Base 2";
            default:
                return "Base 10";
        }
    }    

    @Override
    protected Object doInBackground()
    {
        // Runs on the worker thread; the returned process reaches done through get().
        return buildData();
    }
}
