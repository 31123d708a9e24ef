package app.process;

import java.util.Observable;

/**
 * Observable that marks itself as changed before every notification.
 */
public class NotifyingObservable extends Observable {

	public void notifyObservers(Object arg) {
		// Observable delivers only when marked changed, so each call here reaches the observers
		// without a separate setChanged.
		this.setChanged();
		super.notifyObservers(arg);
		
	}

}
