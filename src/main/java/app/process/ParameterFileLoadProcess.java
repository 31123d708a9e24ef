package app.process;

import app2.DebugLog;
import app.project.UserSettingsFile;
import business.Node;

import javax.swing.JOptionPane;

import resources.ResourceManager;

/**
 * This class handles loading parameters from a file from disk.
 */

public class ParameterFileLoadProcess extends BaseProcess {
	protected String processName4 = "LoadParametersFromFileProcess";

	//############### Parameters ###############
	private String filePath;
	private Node node;
	private boolean loaded = false;
	private UserSettingsFile parameters = null;
	
	/**
	 * This constructor defines the observer
	 * @param settingReceiver
	 */
	public ParameterFileLoadProcess(java.util.Observer settingReceiver) {
		super(settingReceiver);
	}

	/**
	 * This constructor defines the observer, the node and the file path.
	 * @param settingReceiver
	 * @param node
	 * @param filePath
	 */
	public ParameterFileLoadProcess(java.util.Observer settingReceiver, Node node, String filePath) {
		super(settingReceiver);
		setFilePath(filePath);
		setNode(node);
	}

	/**
	 * This method starts the thread
	 */
	public void run() {
		loadParameters(getFilePath());
	
	}

	/**
	 * This method actually loads the parameters from disk.
	 * @param path
	 */
	public void loadParameters(String path) {
		this.filePath = path;
		// parameters is replaced before loading, so getParameters returns this instance even when
		// loading fails.
		this.parameters = new UserSettingsFile(path);
        try {
			this.parameters.loadSettings();
		}
        catch (java.lang.NullPointerException ex) {
        	// Only a NullPointerException produces a dialog. Other load errors are printed only in
        	// debug mode, and both cases go on to the drive check.
        	javax.swing.JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idParametersHadNotBeenReadSuccessfully"), ResourceManager.getMessage("idReadingError"), JOptionPane.ERROR_MESSAGE);
			if (DebugLog.isEnabled())
				ex.printStackTrace();
		} catch (Exception ex) {
			if (DebugLog.isEnabled())
				ex.printStackTrace();
		}
		// No node, or a file for another drive, leaves loaded false and sends no notification, so
		// callers must check isLoaded.
		if (this.node == null) {
			// do nothing
			this.loaded = false;
			return;
		}
		else if (!this.node.drive.matchesIdentifier(this.parameters.getDriveDescription())) {
			// the file does not belong to this drive
			this.loaded = false;
			return;

		}
		// loaded is set before the values are applied; if applying them throws, loaded is reset
		// and no notification is sent.
		this.loaded = true;
        try {
        	this.parameters.loadParameters(node.drive.getParameters());
        } catch (Exception ex) {
			if (DebugLog.isEnabled())
				ex.printStackTrace();
			this.loaded = false;
			return;
		}
		setChanged();
		notifyObservers(new Object[] {Integer.valueOf(0), Boolean.valueOf(true)});

	}

	/**
	 * This method gets the path to the file on disk.
	 * @return returns the path to the file on disk
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * This method specifies the path to the file on disk.
	 * @param  filePath  the path to the file on disk
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * This method sets the node object whose drive receives the parameters
	 * @param node
	 */
	private void setNode(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return this.node;
	}

	/**
	 * This method determines whether the parameters were loaded for the node's drive.
	 * @return <code>true</code> <br><code>false</code>
	 */
	public boolean isLoaded() {
		return this.loaded;
	}
	
	/**
	 * This method returns the user settings file instance
	 * @return UserSettingsFile
	 */
	public UserSettingsFile getParameters() {
		return this.parameters;
	}

}
