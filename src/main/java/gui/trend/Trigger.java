package gui.trend;

/**
 * A start or stop condition for recording. getType returns START_STATE or STOP_STATE.
 */
public interface Trigger {
    public static final int START_STATE = 1;
    public static final int STOP_STATE = 2;
    
    public boolean isTriggered();
    public int getType();
    public long getTime();
    /**
     * Trigger can request a recorder manager instance to remove it.
     * 
     * @return true if this trigger should be removed.
     */
    public boolean reset();
}
