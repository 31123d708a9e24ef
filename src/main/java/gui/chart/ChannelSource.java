package gui.chart;

/**
 * A source of channel data
 * 
 */
public interface ChannelSource {
    /**
     * Return channel count
     * 
     * @return channel count
     */    
    int getChannelCount();

    /**
     * Get the current channel name
     * 
     * @return channel name
     */
    String getChannelName();

    /**
     * Get the current channel description
     * @return channel description
     */
    String getChannelDescription();

    /**
     * Get the current sample time
     * 
     * @return current sample time for display or scaling
     */
    double getSampleTime();
    
    /**
     * Get the current sample value
     * 
     * @return current sample value
     */
    double getSampleValue();
    
    /**
     * Number of datasets. The dataset argument of the two methods below picks one of them.
     */
    int getDatasetCount();
    
    double getScaleMinimum(int dataset);
    double getScaleMaximum(int dataset);
}
