package app.process;

import java.text.DecimalFormat;
import java.util.Observable;

import resources.ResourceManager;

/**
 * This class lets observers know upon new estimates and notifies when a process is done
 */
public class TimeEstimator  extends Observable {
	private long startTime;
	private long lastNotify = Long.MIN_VALUE;
	private long notifyIntervalMs = 70;
	private int expectedCount = 1;
	private int completedCount = 0;
	private boolean hasNotified = false;
	final ParameterMonitor owner;

	public TimeEstimator(ParameterMonitor monitor) {
		super();
		owner = monitor;
		reset();
	}
	
	final void setExpectedCount(int expected) {
		this.expectedCount = expected;
	}
	
	
	private void reset() {
		startTime = System.nanoTime();
		// The count starts at 0, so a pass with expectedCount 4 triggers on the fourth step.
		completedCount = 0;
	}

	final void step() {
		// count the step and if ready, notify
		completedCount++;
		if (completedCount >= expectedCount) {
			long time = System.nanoTime();
			// Elapsed milliseconds are scaled by expected / completed in integer arithmetic. For
			// example, 900 ms with 4 expected and 4 completed gives 900.
			long progressEstimate = (time - startTime) / 1000000 * expectedCount / completedCount;
			String singleEstimate = DecimalFormat.getNumberInstance().format(progressEstimate) + " " + ResourceManager.getMessage("idMiliSeconds");
			// Notifications are limited to one every 70 ms. lastNotify starts at Long.MIN_VALUE,
			// where the subtraction overflows, so hasNotified forces the first notification.
			if (( time - lastNotify ) / 1000000 >= notifyIntervalMs || (!this.hasNotified)) {
				this.hasNotified = true;
				lastNotify = time;
				// With no expected items, the done message is sent instead of an estimate.
				if (expectedCount > 0) notifyObservers(singleEstimate);
				else notifyDone();
			}
			reset();
		}
	}

	public void notifyObservers(Object arg) {
		this.setChanged();
		super.notifyObservers(arg);
	}

	public void notifyDone() {
		// A single space as the message means done.
		notifyObservers(" ");
	}

	public void notifyError() {
		notifyObservers(ResourceManager.getMessage("idReadingError"));
	}

	public void notifyWrongPassword() {
		notifyObservers(ResourceManager.getMessage("idIncorrectPassword"));
	}
}
