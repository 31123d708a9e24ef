package app.process;

/**
* This interface is marking notifying objects
* so that the ParameterMonitor knows to handle events.
*/
public interface ExceptionSource {
	
	/**
	 * Returns the pending error, or null when there is none. A non-null result makes
	 * ParameterMonitor stop and report an error.
	 */
	public Exception getException();

}
