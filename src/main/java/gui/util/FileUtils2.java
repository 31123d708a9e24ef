package gui.util;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.PriorityQueue;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import app2.DebugLog;
import resources.ResourceManager;

/**
 * Holds static file helpers only and is never instantiated.
 */
public abstract class FileUtils2 {

	/**
	 * Open file in default application
	 *
	 * @param filePath
	 */
	public static void openFile(String filePath) {

		try {

			File objFile = new File(filePath);

			// Without desktop support the call only prints to the console and shows no dialog.
			if (!Desktop.isDesktopSupported()) {
				System.out.println("Desktop is not supported");
				return;
			}

			Desktop desktop = Desktop.getDesktop();

			if (objFile.exists()) {
				desktop.open(objFile);
			} else {
				System.out.println("File does not exist: " + filePath);
				String theErrorTitle = ResourceManager.getMessage("idSuperDriveG2");
				// Message type 0 is JOptionPane.ERROR_MESSAGE.
				JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idFileNotFound") + ": " + filePath, theErrorTitle, 0, null);
			}

		} catch (Exception err) {

			// Every exception, including a failure of the default application to open, is only
			// printed.
			String procedureErrText = ResourceManager.getMessage("idRunTimeException") + " = " + err.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + err.getClass();
			System.out.println(procedureErrText);

		}

	}

	public static Boolean renameFile(String oldFileName, String newFileName) {

		// create a Path object
		Path source = Paths.get(oldFileName);
		// create the new name
		Path newdir = Paths.get(newFileName);

		try {

			// ATOMIC_MOVE throws an IOException when the move cannot be done atomically, for
			// example across file stores. This method then returns false.
			Files.move(source, newdir, StandardCopyOption.ATOMIC_MOVE);

			System.out.println("File was successfully renamed");

			return true;

		} catch (IOException err) {
			System.out.println("Error: Unable to rename file");
			return false;
		}

	}

	public static Boolean cpsFileExists(String logPath) {

		String returnPath = FileUtils2.toCpsPath(logPath);

		File theFile = new File(returnPath);

		return theFile.exists() && theFile.isFile();
	}

	/**
	 * Get cps file path for originalPath. Does not check to see if file exists. Replaces file extension with ".cps"
	 *
	 * @param originalPath
	 * @return
	 */
	public static String toCpsPath(String originalPath) {

		StringBuilder returnPath = new StringBuilder();

		returnPath.append(originalPath);
		// Assumes a dot plus three characters at the end: run.txt becomes run.cps. A path shorter
		// than four characters throws StringIndexOutOfBoundsException.
		returnPath.delete(returnPath.length() - 4, returnPath.length());
		returnPath.append(".cps");

		return returnPath.toString();

	}

	/**
	 * Get the log file path for originalPath. Does not check existence.
	 *
	 * @param originalPath
	 * @return
	 */
	public static String toLogPath(String originalPath) {

		StringBuilder returnPath = new StringBuilder();

		returnPath.append(originalPath);

		// Remove suffix .(***) from the file name
		returnPath.delete(returnPath.length() - 4, returnPath.length());

		// Append the log file extension
		returnPath.append(".log");

		return returnPath.toString();
	}

	/**
	 * Get the summary log file path for the originalPath. Does not check that file exists.
	 *
	 * @param originalPath
	 * @return
	 */
	public static String toSummaryLogPath(String originalPath) {

		StringBuilder returnPath = new StringBuilder();

		returnPath.append(originalPath);

		// Remove suffix .(***) from the file name
		returnPath.delete(returnPath.length() - 4, returnPath.length());

		// For example, data.csv becomes data_summary.log.
		returnPath.append("_summary");

		// Append the log file extension
		returnPath.append(".log");

		return returnPath.toString();
	}

	/**
	 * Builds the path of target relative to base and verifies it by resolving it back. For base
	 * /a/b and target /a/c/d the result is ../c/d.
	 */
	private static String relativePath(File base, File target) throws IOException {

		// Obtain the directories of the target and the base.
		File currentFile = new File(target + File.separator + "89243jmsjigs45u9w43545lkhj7");
		File commonFile = new File(base + File.separator + "984mvcxbsfgqoykj30487df556");

		File targetDir = currentFile.getParentFile();
		File sourceDir = commonFile.getParentFile();

		// Split the paths into lineages
		ArrayList currentLineage = new ArrayList();
		ArrayList commonLineage = new ArrayList();

		// Obtain the absolute file paths which will be used to split the
		// directory names.
		currentFile = currentFile.getParentFile().getCanonicalFile();
		commonFile = commonFile.getParentFile().getCanonicalFile();

		// Each lineage lists directories from the root down to the directory itself.
		while (null != currentFile) {
			currentLineage.add(0, currentFile);
			currentFile = currentFile.getParentFile();
		}

		while (null != commonFile) {
			commonLineage.add(0, commonFile);
			commonFile = commonFile.getParentFile();
		}

		// Search the common part. Realize that the integers will be used like
		// pointers.
		int i = 0, j = 0;

		File currentFromList = (File) currentLineage.get(i);
		File commonFromList = (File) commonLineage.get(j);

		// i and j always move together. Stopping one short of each list's end keeps get(++i)
		// within bounds.
		while (i < currentLineage.size() - 1 && j < commonLineage.size() - 1 && currentFromList.equals(commonFromList)) {
			currentFromList = (File) currentLineage.get(++i);
			commonFromList = (File) commonLineage.get(++j);
		}

		// Check if there is any common part at all and correct the pointers if
		// necessary.
		if (currentFromList.equals(commonFromList))
			i++;

		// Create the return path.
		StringBuffer path = new StringBuffer();
		// Adds one ".." for each base directory below the common ancestor.
		for (int t = i; t < commonLineage.size(); t++) {
			path.append(".." + File.separator);
		}
		for (int k = i; k < currentLineage.size() - 1; k++) {
			path.append(((File) currentLineage.get(k)).getName() + File.separator);
		}
		// The last lineage entry is the target itself, added without a trailing separator.
		path.append(((File) currentLineage.get(currentLineage.size() - 1)).getName());

		// Safety check. If the relative path + the source directory lead to the
		// current path, the calculation is right.
		File checkPath = (new File(sourceDir.getAbsolutePath() + File.separator + path.toString())).getCanonicalFile();

		// Fails when the paths share no root, for example on different drives. The caller then
		// falls back to the canonical path.
		if (!checkPath.equals(targetDir.getCanonicalFile()))
			throw new IOException("Failed to find relative path.");

		return path.toString();
	}

	public static boolean containsIgnoreCase(String value, String[] nameList) {

		for (int i = 0; i < nameList.length; i++) {

			// A null value throws NullPointerException.
			if (value.equalsIgnoreCase(nameList[i])) {
				return true;
			}
		}

		return false;

	}

	public static String uniqueName(String baseName, String[] nameList) {

		int uniqueCount = 1;
		String returnName = baseName;

		// baseName must contain a dot, or substring(-1) throws. If run.txt and run_1.txt are
		// taken, the result is run_2.txt.
		int indexOfDot = returnName.lastIndexOf(".");

		String ext = returnName.substring(indexOfDot);
		String partialname = returnName.substring(0, indexOfDot) + "_";

		while (containsIgnoreCase(baseName, nameList)) {

			baseName = partialname + uniqueCount + ext;
			uniqueCount += 1;

		}

		return baseName;

	}

	/**
	 * Return a relative path within a project - if the path cannot be found the canonical path is returned
	 *
	 * @return
	 */

	public static String getRelativePathOrCanonical(File headFile, File tailFile) {

		String returnPath = null;

		try {

			returnPath = relativePath(headFile, tailFile);

		} catch (IOException err) {

			if (DebugLog.isEnabled()) {
				err.printStackTrace();
			}

			// Try the canonical path instead
			try {
				// Returns null if the canonical path also cannot be resolved.
				returnPath = tailFile.getCanonicalPath();
			} catch (IOException err_b) {
				// Do Nothing
			}

		}

		return returnPath;

	}

	public static File resolveFile(File baseDir, String filePath) {

		File resolvedFile = null;

		resolvedFile = new File(filePath);

		// An absolute filePath is returned as it is, and baseDir is ignored.
		if (!resolvedFile.isAbsolute()) {
			// File is a relative path to project
			resolvedFile = new File(baseDir, filePath);
		}

		return resolvedFile;
	}

	public static String getFileExtension(File theFile) {
		return FileUtils2.getExtension(theFile.getName());
	}

	public static String getExtension(String fileName) {
		String shortName = null;
		final int index = fileName.lastIndexOf('.');
		// A leading dot (.profile) or a trailing dot yields null rather than an extension.
		if (index > 0 && index < fileName.length() - 1) {
			shortName = fileName.substring(index + 1);
		}
		return shortName;
	}

	public static String getFileBaseName(File theFile) {
		return FileUtils2.removeExtension(theFile.getName());
	}

	public static String removeExtension(String theName) {

		String extension = FileUtils2.getExtension(theName);

		int indexOfExtension = -1;

		if (extension != null) {

			// The extension follows the last dot, so its last occurrence is at the end. The -1
			// also drops the dot: a.tar.gz becomes a.tar.
			indexOfExtension = theName.lastIndexOf(extension);

			if (indexOfExtension > 0) {
				return theName.substring(0, indexOfExtension - 1);
			}

		}

		return theName;
	}

	public static boolean deleteRecursively(File theRun) {

		if (theRun.isDirectory()) {

			String[] children = theRun.list();

			for (int i = 0; i < children.length; i++) {

				// Children are deleted before their directory. The first failure stops the walk
				// and may leave the tree partly deleted.
				boolean success = deleteRecursively(new File(theRun, children[i]));

				if (!success) {
					return false;
				}

			}

		}

		return theRun.delete();

	}

	/**
	 * Copy src to dest, including sub directories and files recursively (src may be a file or directory)
	 *
	 * @param src
	 * @param dest
	 * @throws IOException
	 */
	public static void copyDirectory(File src, File dest) throws IOException {
		copyDirectory(src, dest, -1, null);
	}

	/**
	 * Copy src to dest, including sub directories and files recursively (src may be a file or directory)
	 *
	 * @param src
	 * @param dest
	 * @param filter
	 * @throws IOException
	 */
	public static void copyDirectory(File src, File dest, FileFilter filter) throws IOException {
		copyDirectory(src, dest, -1, filter);
	}

	/**
	 * Copy src to dest, including sub directories and files recursively (src may be a file or directory)
	 *
	 * @param src
	 * @param dest
	 * @param buffer
	 * @throws IOException
	 */
	public static void copyDirectory(File src, File dest, int buffer, FileFilter filter) throws IOException {

		// Copy to
		dest.mkdirs();

		// if filter is null then accept all files
		if (filter == null) {
			filter = new AcceptAllFileFilter();
		}

		// Only files are listed, so empty subdirectories are not recreated and the filter sees
		// files only.
		File[] files = listFiles2(src);

		// no buffer size given: use the default one
		if (buffer <= 0) {

			for (int i = 0; i < files.length; i++) {

				if (filter.accept(files[i])) {
					// Each file's path relative to src is placed under dest, which keeps the
					// source tree layout.
					copyFile(files[i], new File(dest.getPath(), FileUtils2.getRelativePathOrCanonical(src, files[i])));
				}

			}

		} else {

			for (int i = 0; i < files.length; i++) {

				if (filter.accept(files[i])) {
					copyFile(files[i], new File(dest.getPath(), FileUtils2.getRelativePathOrCanonical(src, files[i])), buffer);
				}

			}
		}

	}

	public static void copyFile(File src, File dest) throws IOException {

		// Default bufferSize for copy
		FileUtils2.copyFile(src, dest, 2048);

	}

	/**
	 * Copy file from src to dest by buffer size, using copyDirectory if a directory
	 *
	 * @param src
	 * @param dest
	 * @param bufferSize
	 * @throws IOException
	 */
	public static void copyFile(File src, File dest, int bufferSize) throws IOException {

		if (src.isDirectory()) {

			// Directories are copied in full, because a null filter accepts everything.
			copyDirectory(src, dest, bufferSize, null);
			return;

		}

		InputStream in = null;
		OutputStream out = null;

		try {

			// Missing parent directories are created before the output stream opens.
			dest.getParentFile().mkdirs();

			in = new FileInputStream(src);
			out = new FileOutputStream(dest);

			byte[] buffer = new byte[bufferSize];

			int length;

			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}

		} finally {

			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.close();
			}

		}

	}

	// list files, using the current thread
	public static String[] listFilePaths(File src) {

		ArrayList<File> fileList = collectFiles(src);

		String[] listFiles = new String[fileList.size()];

		for (int i = 0; i < fileList.size(); i++) {
			listFiles[i] = fileList.get(i).getPath();
		}

		return listFiles;

	}

	// list files, using the current thread
	public static File[] listFiles2(File src) {

		ArrayList<File> fileList = collectFiles(src);

		File[] listFiles = new File[fileList.size()];

		for (int i = 0; i < fileList.size(); i++) {
			listFiles[i] = fileList.get(i);
		}

		return listFiles;

	}

	public static ArrayList<File> collectFiles(File src) {

		ArrayList<File> fileList = new ArrayList<File>();
		// The priority queue takes directories in File's natural path order, not the order they
		// were found.
		PriorityQueue<File> processQueue = new PriorityQueue<File>();

		// A path that is not a directory, including one that does not exist, is returned as a
		// one-element list.
		if (src.isDirectory()) {

			processQueue.add(src);

			do {
				File[] children = processQueue.poll().listFiles();
				if (children != null) {
					splitFiles(children, processQueue, fileList);
				}
			} while (!processQueue.isEmpty());

		} else {

			// Src is a single file
			fileList.add(src);

		}

		return fileList;

	}

	/**
	 * Subdirectories go into the queue for later expansion, and plain files go straight into the
	 * result.
	 */
	public static void splitFiles(File[] src, PriorityQueue<File> processQueue, ArrayList<File> fileList) {

		for (int i = 0; i < src.length; i++) {

			if (src[i].isDirectory()) {
				processQueue.add(src[i]);
			} else {
				fileList.add(src[i]);
			}
		}
	}

}
