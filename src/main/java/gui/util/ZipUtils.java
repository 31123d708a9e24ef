package gui.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import app.logfile.LogFile;
import app.project.ProjectFile;
import resources.ResourceManager;

/**
 * This utility class compresses the contents of a directory in a zip file
 * or a list of files.
 */
 public class ZipUtils {
    /**
     * The number of entries written or accepted by the last extractEntries call. It is static, so
     * it is shared by all instances.
     */
    public static int importedCount = 0;
    
    /**
     * Write files to a new zip file.
     * @param zipFileName  name of the new zip file
     * @param baseDirectory  name of the base directory on disk
     * @param fileNames  path names or null to add all files in the base directory
     * @param useRelativeName  true to store names relative to the base directory, false to store them as given
     * @param bufferSize in bytes
     * @throws IOException 
     */
    public void zipFiles(final String zipFileName, final String baseDirectory, final String [] fileNames, final boolean useRelativeName, int bufferSize) throws IOException {
        BufferedInputStream origin = null;
        ZipEntry entry;
        int i, byteCount;

        FileOutputStream dest = new FileOutputStream(zipFileName);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        out.setMethod(ZipOutputStream.DEFLATED);

        byte [] data = new byte[bufferSize];
        File[] fileList;
        String[] fileNamesOrig;
        String[] fileNamesAdjusted;
        String projectFileName = null;
        
        // null means every file under baseDirectory.
        if (fileNames == null) {
            // Add all files
            fileNamesOrig = FileUtils2.listFilePaths(new File(baseDirectory));           
        } else {
            fileNamesOrig = fileNames;
        }
        
        fileList = new File[fileNamesOrig.length];
        for (i = 0;i < fileNamesOrig.length;i++) {
            fileList[i] = new File(fileNamesOrig[i]);
             
            // Convert relative file names (no leading file separator).
            if (fileList[i].isAbsolute() == false) {
                fileList[i] = new File(baseDirectory, fileList[i].getPath());
            }
        }
        
        // Get cannonical or zip-relative names if included directories.
        if (useRelativeName) {
            fileNamesAdjusted = new String[fileNamesOrig.length];
            String baseDirName = (new File(baseDirectory)).getName();
      
            for (i = 0; i < fileNamesOrig.length; i++) {
 
                fileNamesAdjusted[i] = baseDirName + File.separator +
                        FileUtils2.getRelativePathOrCanonical(new File(baseDirectory), fileList[i]);

                // Relative paths will not necessarily work unrelative to the base.
                // Map these to unique plain filenames.
                if (fileNamesAdjusted[i].contains("..\\")) {
                   fileNamesAdjusted[i] =  FileUtils2.uniqueName(
                           baseDirName + File.separator + fileList[i].getName(), fileNamesAdjusted);
                }
            }
        } else {
            fileNamesAdjusted = fileNamesOrig;
        }       
        
        // Store list of reference indexes in the file.
        if (projectFileName != null) {
            ProjectFile project = new ProjectFile(projectFileName);
            project.load();
            
            // Replace file names with indexes
            Object[] entry2;
            Vector references = project.getReferences();
            for (i = 0; i < references.size(); i++) {
                entry2 = (Object[]) references.get(i);
                references.set(i, new Object[] {entry2[0], entry2[1]});
            }
            
            project.setReferences(null);
        }

        // Entries are written in the same order as fileList, and fileNamesAdjusted holds each
        // entry's name at the same index.
        boolean complete = false;
        try {
            for ( i = 0; i < fileNamesOrig.length; i++) {
                FileInputStream fi = new FileInputStream(fileList[i]);
                origin = new BufferedInputStream(fi, bufferSize);
 
                // Compress with path relative to the zip file or with plain name.
                entry = new ZipEntry(fileNamesAdjusted[i]);
                out.putNextEntry(entry);
                while ((byteCount = origin.read(data, 0, bufferSize)) != -1) {
                    out.write(data, 0, byteCount);
                }
                origin.close();
            }       

            // Closing writes the zip central directory. The archive cannot be read until this runs.
            out.close();
            complete = true;
        } finally {
            if (origin != null) {
                origin.close();
            }
            if (!complete) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                new File(zipFileName).delete();
            }
        }
    }

    /**
     * Import zip while confirming file replacement.
     * @param baseDirectory
     * @param zipFileName
     * @param bufferSize
     * @param isVerbose
     * 
     * @throws IOException
     */
    public void importZip(String baseDirectory, String zipFileName, int bufferSize,
            boolean isVerbose) throws IOException {
       // isVerbose is passed on as the overwrite-confirmation flag.
       extractEntries(baseDirectory, zipFileName, bufferSize, isVerbose);
    }
    
    /**
     * Writes a list of entries to a directory, overwriting if necessary.
     * Can confirm overwriting with a user dialog.
     * 
     * @param baseDirectory
     * @param zipFileName
     * @param bufferSize
     * @param confirmOverwrite
     * @return the entries found in the zip file
     * @throws IOException 
     */
    public Enumeration extractEntries(final String baseDirectory, final String zipFileName, int bufferSize,
            boolean confirmOverwrite) throws IOException  {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        
        File directory = new File(baseDirectory);
        // The target is created first so its canonical path can be taken.
        directory.mkdirs();
        String rootPath = new File(baseDirectory, "").getCanonicalPath();

        ZipFile zf = new ZipFile(zipFileName);
        Enumeration e = zf.entries();
        // e2 is consumed by the loop. e is returned unread, so the caller gets every entry from
        // the start.
        Enumeration e2 = zf.entries();
        Vector entryList = new Vector();
        while (e.hasMoreElements()) {
            entryList.add(e.nextElement());
        }
        e = entryList.elements();
        boolean mkdirsOk = true;

         ZipEntry zipEntry;
        // Reset on each call, so the count covers only this extraction.
        importedCount = 0;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmm");

            while (e2.hasMoreElements()) {
                boolean isWrite = true;

                zipEntry = (ZipEntry) e2.nextElement();
                is = new BufferedInputStream(zf.getInputStream(zipEntry));
                
                byte[] data = new byte[bufferSize];
                File destFile = new File(baseDirectory, zipEntry.getName());
                // Names that resolve outside the target, such as "../x", abort the whole
                // extraction. Entries written before this one stay on disk.
                if (!isWithin(rootPath, destFile)) {
                    throw new IOException("Entry is outside of the target directory: " + zipEntry.getName());
                }

                // Without confirmation every entry is counted and any existing file is
                // overwritten.
                if (!confirmOverwrite) {
                    importedCount++;
                    
                } else if (!destFile.exists()) {
                    importedCount++;
                    
                } else {
                // Confirm to overwite
                    int confirm = JOptionPane.showConfirmDialog (null, 
                        ResourceManager.getMessage("idConfirmOverwiteFile").concat("\n").concat(zipEntry.getName()),
                        ResourceManager.getMessage("idImportDatabase"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    // Declining or closing the dialog skips the entry. Its input stream is still
                    // closed below.
                    if (confirm != JOptionPane.YES_OPTION) {
                        isWrite = false;
                        LogFile.logDebug("Update unauthorized by user", zipEntry.getName());
                    } else {
                        isWrite = true;

                        // Backup file
                        String newName = zipEntry.getName().concat("_").
                            concat(sf.format(Calendar.getInstance().getTime()));
                        File newFile = new File(baseDirectory, newName);
                        // The existing file is moved aside to name_timestamp before the new
                        // content is written to the original name.
                        if (!destFile.renameTo(newFile)) {
                            throw new IOException("Could not back up " + zipEntry.getName() + " to " + newName);
                        }
                        LogFile.logDebug("Backup", zipEntry.getName() + " to " + newName);

                        importedCount++;                   
                    }                    
                }

                if (isWrite && zipEntry.isDirectory()) {
                    destFile.mkdirs();
                } else if (isWrite) {
                    // Once any mkdirs call returns false, which also happens when the parent
                    // already exists, this stays false. It only changes the message below.
                    mkdirsOk = destFile.getParentFile().mkdirs() && mkdirsOk;
                    FileOutputStream fos = new FileOutputStream(destFile);

                    os = new BufferedOutputStream(fos, bufferSize);
                    int byteCount;
                    while ((byteCount = is.read(data, 0, bufferSize)) != -1) {
                        os.write(data, 0, byteCount);
                    }
                    os.close();
                }

                if (is != null) {
                    is.close();
                }
            }    
            
        } catch (FileNotFoundException fnfe) {
            // Adds a hint to the message when directory creation was reported as failed.
            if (!mkdirsOk) {
                throw new FileNotFoundException(fnfe.getMessage() + ": Could not create parent directory.");
            } else {
                throw fnfe;
            }
        } finally {
           // Closes the streams of an entry interrupted by an exception.
           if (is != null) {
               is.close();
           }
           if (os != null) {
               os.close();
           }
           zf.close();
        }

       LogFile.saveLog(confirmOverwrite);
       
        return e;
    }

    /**
     * Canonical paths resolve ".." and links. The separator is appended so that "/data/root2" does
     * not pass as lying inside "/data/root".
     */
    private static boolean isWithin(String rootPath, File file) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        return path.equals(rootPath) || path.startsWith(prefix);
    }

    /**
     * Retrieve a list of the compressed files.
     * 
     * @param zipFileName
     * @return the entries of the zip file
     * 
     * @throws IOException
     */
    public Enumeration listEntries(final String zipFileName) throws IOException {
        Vector entryList = new Vector();
        ZipFile zf = new ZipFile(zipFileName);
        try {
            for (Enumeration e = zf.entries(); e.hasMoreElements();) {
                entryList.add(e.nextElement());
            }
        } finally {
            zf.close();
        }
        return entryList.elements();
    }
    
}
