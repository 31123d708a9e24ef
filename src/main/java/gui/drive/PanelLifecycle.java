package gui.drive;

/**
 * In these panels, start registers with the monitor and stop deregisters.
 */
public interface PanelLifecycle {

	/**
	 * Starts this panel's operations.
	 */
	public void start();

	/**
	 * Stops this panel's operations.
	 */
	public void stop();
}
