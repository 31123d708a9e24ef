/*
 * Starts a background export of a drive's parameter file to a text file, but only when both the
 * parameter file name and the target path are non-empty.
 */
package gui.table;

import business.Drive;

import app.locale.LocaleFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

import javax.swing.SwingWorker;

public class ExportHelper {
    static LocaleFormat formats = new LocaleFormat();
    DecimalFormat scientificFormat = new DecimalFormat("##0.#####E0");
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat(ExportHelper.formats.shortDatePattern);
    SimpleDateFormat timeFormat = new SimpleDateFormat(ExportHelper.formats.timePattern);

    public static void startExport(Drive drive, String name, String file, String character, String separator)
    {
        // Passes the separator and quote character in ExportTask's order, which differs from this
        // method's parameter order.
        SwingWorker exportTask = new ExportTask(drive, name, file, separator, character);
        if (! name.isEmpty() && ! file.isEmpty())
        {
            exportTask.execute();
        }
    }
}
