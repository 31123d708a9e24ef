package device;

import gui.filechooser.ProjectManager;

import lombok.SneakyThrows;

/**
 * Reads parameter values of the drive selected in the current project's network.
 */
public class ParameterAccess {

	/**
	 * Reads the parameter from the drive (and refreshes its value in the drive's list).
	 * @param parameterNumber Numeric parameter number, e.g. 2 for P002
	 * @return the value read
	 */
	@SneakyThrows
	public static int readValue(int parameterNumber) {
		return ProjectManager.getCurrentProject().getNetwork().currentNode.drive.readParameterInt(parameterNumber);
	}
}
