package app.logfile;

import app2.DebugLog;

import gui.filechooser.ProjectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.CRC32;

import app.model.Project;

import resources.ResourceManager;

/**
 * This class offers methods to handle log file.
 * - add timed debug entry to log file,
 * - saving changes made to log file,
 * - cleaning log file,
 * - validating log file,
 * - getting log file name,
 * - getting log file path.
 */
public final class LogFile 
{
    private static final String LOG_FILE_SUFFIX = "_sdg2.log";

    /**
     * One buffer is shared by all callers: logDebug appends, saveLog writes it out and then clears
     * it.
     */
    private static final StringBuffer buffer = new StringBuffer();

    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(TIMESTAMP_PATTERN);



    /**
     * Adds debug entry to log buffer.
     * @param logMsgT The log message title
     * @param logMsgB The log message body
     */
    public static void logDebug(String logMsgT, String logMsgB)
    {
        // Entry form is "[timestamp] [title] [body]" plus CRLF. A null title or body makes concat
        // throw NullPointerException.
        buffer.append("[".concat(timestampFormat.format(Calendar.getInstance().getTime())).concat("] [").concat(logMsgT).concat("] [").concat(logMsgB));
        buffer.append("]\r\n");
        // Prints the whole pending buffer, not just this entry, so every pending entry repeats on
        // each call while debugging is on.
        DebugLog.info("Debug. " + buffer.toString());
    }    
    
    /**
     * Method saves (appends) debug log entry to log file on disk.
     * @param isGlobal If false, local save is being performed, otherwise global save will be performed
     */
    public static void saveLog(boolean isGlobal)
    {
            //Local
            String localPathSDG = "";
            String localFileName = "";
            Project project = ProjectManager.getCurrentProject();

            // Path and name stay empty unless this is a local save with a current project. Then
            // the FileOutputStream cannot open the file, and the FileNotFoundException branch
            // reports it.
            if(!isGlobal && project != null)
            {
                   //Not Global, lets only write Local Log
                   localPathSDG = ProjectManager.getProjectFolder(ProjectManager.getCurrentProject()) + File.separator + ProjectManager.getCurrentProject().getFolderName()
                   + File.separator;
                   localFileName = project.getFolderName().concat(LOG_FILE_SUFFIX);
            }

            //Declare Reader/Writers as null and then assign correct references of target(s)
            FileOutputStream out = null;
            BufferedReader reader = null;

            try
            {
                //If Global write to Global
                if(isGlobal)
                {
                    //Global Save Special Settings
                   localPathSDG = ProjectManager.defaultDirectory ;
                    // Same file name that getLogFileName() returns, appended to the default
                    // directory.
                    localFileName = "" + "//Log" + LOG_FILE_SUFFIX;
                }

                File file = new File(localPathSDG.concat(localFileName));
                                // Append mode keeps earlier entries in the file.
                                out = new FileOutputStream(file, true);//Append the buffer to the file
                                try
                                {
                                    out.write(buffer.toString().getBytes());//Write Content of the LOG to the file
                                }
                                finally
                                {
                                    out.close();
                                }

                //Load back the complete file into the buffer
                try
                {
                    String localBackTemp = "";//Control String
                    FileInputStream fstream = null;
                    //Clear the buffer before reloading
                    clearBuffer();

                    fstream = new FileInputStream(localPathSDG + localFileName);//Read the complete file again
                                        InputStreamReader inStReader = new InputStreamReader(fstream);
                                        reader = new BufferedReader(inStReader);
                                        // readLine drops line terminators, so lines are joined
                                        // without CRLF. validateLog reads the file the same way,
                                        // so the two checksums are taken over the same text.
                                        while ((localBackTemp = reader.readLine()) != null)
                    {
                        buffer.append(localBackTemp);
                    }
                    fstream.close();
                    inStReader.close();
                    reader.close();
                }
                catch(Exception ex) {System.out.println("Error opening log file: " + ex.getLocalizedMessage());}
                finally
                {
                    if(out != null) out.close();
                    if(reader != null) reader.close();
                }

                //
                //Update Checksum of Log File (as we have saved to it, its the time to write new Check sum Log value)
                //
                if(project != null && !isGlobal)
                {
                    // Only local saves record a checksum. setLogPath holds the CRC as a decimal
                    // string and setOutputPath holds the file name, the form validateLog compares
                    // against.
                    CRC32 crc = new CRC32();
                    crc.reset();
                    crc.update(buffer.toString().getBytes());
                    project.setLogPath(crc.getValue() + "");//Remember checksum
                    project.setOutputPath(localFileName);//Remember Name
                    project.saveFull();
                }
            }
            catch(FileNotFoundException err)
            {
                DebugLog.info("[" + System.currentTimeMillis() + "] " + ResourceManager.getMessage("idWizardAtCreate") + err.getLocalizedMessage());
            }
            catch(IOException err)
            {
                DebugLog.info("[" + System.currentTimeMillis() + "] " + ResourceManager.getMessage("idWizardAtWrite") + err.getLocalizedMessage());
            }

            // Runs on every path, so entries that failed to write are also discarded.
            clearBuffer();
    }

    /**
     * Clears log buffer.
     */
    public static void clearBuffer()
    {
        // delete clamps the end to the current length, so passing capacity empties the buffer.
        buffer.delete(0, buffer.capacity());
    }

    /**
     * Checks if log file is valid (same checksum)
     * @param pathToLog Path to log file
     * @param originalLogChecksum Original log checksum
     * @return True if the checksum of the file matches, or if the path is null, otherwise false
     */
    public static boolean validateLog(String pathToLog, String originalLogChecksum) 
    {
                // A null path makes FileInputStream throw NullPointerException, which is reported
                // as valid. Any other read failure is reported as invalid.
                BufferedReader in = null;
                StringBuilder contentSb = new StringBuilder();
                try
                {
                        in = new BufferedReader(new InputStreamReader(new FileInputStream(pathToLog)));
                        String data;
                        // Lines are joined without terminators, matching the text saveLog
                        // checksums.
                        while((data = in.readLine()) != null)
                            contentSb.append(data);
                        in.close();
                }
                catch(NullPointerException npe)
                {
                    //No log path given, treated as valid
                    DebugLog.info("Error opening log file: " + pathToLog + npe.getLocalizedMessage());
                    return true;
                }
                catch(Exception err)
                {
                    DebugLog.info("Error opening log file: " + pathToLog + err.getLocalizedMessage());
                    return false;
                }
                finally
                {
                        try{if(in != null) in.close();}catch(IOException ee){}
                }
    
                CRC32 crc = new CRC32();
                crc.reset();
                crc.update(contentSb.toString().getBytes());

                //Validate Checksum of Log to logCheckSum From Project
                if(originalLogChecksum.equals(Long.toString(crc.getValue())))
                {
                    DebugLog.info("isValidLog = true (file was NOT changed by User)");
                    return true;
                }
                DebugLog.info("isValidLog = false (file was changed by User)");
                return false;
    }

    /**
     * Gets log file name.
     * @return Log file name as string
     */
    public static String getLogFileName()
    {
        return "Log" + LOG_FILE_SUFFIX;
    }

    /**
     * Gets log file path.
     * @return Log file path as string
     */
    public static String getLogPath()
    {
        return ProjectManager.defaultDirectory.concat("\\").concat(getLogFileName());
    }
}
