/*
 * Walks, in the background, a map from each source to its table of entries, publishing the source
 * and entry count in the static fields of TrendCharts before starting one trend update per source.
 */
package gui.chart;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingWorker;

import org.jfree.chart.JFreeChart;

/**
 *  SwingWorker to update the JFree chart instance.
 */
 final class DatasetLoadWorker extends SwingWorker {

    final Hashtable map;
    final JFreeChart chart;

    DatasetLoadWorker(Hashtable map, JFreeChart chart) {
        this.map = map;
        this.chart = chart;
    }

    protected Void loadAll() {
        int i = 1;
        for (Object tempMap : (Set<Map.Entry>) map.entrySet()) {
            Map.Entry uniqueMap = (Map.Entry) tempMap;
            TrendCharts.currentSource = (ChannelSource) uniqueMap.getKey();
            Hashtable table = (Hashtable) uniqueMap.getValue();

            TrendCharts.totalSteps = table.entrySet().size();

            TrendCharts.updating = (TrendCharts.totalSteps > 1);

            TrendCharts.updateTrend(chart, TrendCharts.currentSource, table);
            i++;
            // Checked after each update is started, so a stop ends the loop before the next
            // source.
            if (TrendCharts.stopRequested) return null;
        }
        return null;
    }

    @Override
    protected Object doInBackground() {
        return loadAll();
    }
}
