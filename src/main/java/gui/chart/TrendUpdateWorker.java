/*
 * Feeds one source's table of entries into that source's XYSeries from a background thread,
 * turning each entry into an x and y through the source viewed as a ParameterRow. It publishes
 * progress and a delay colour through static fields of TrendCharts and stops early on a stop
 * request.
 */
package gui.chart;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;

import gui.trend.ParameterRow;

/**
 * SwingWorker to update a given XYDataset.
 */
final class TrendUpdateWorker extends SwingWorker {
    final Hashtable entries;
    final ChannelSource series;
    final JFreeChart chart;


    TrendUpdateWorker(Hashtable entries, ChannelSource series, JFreeChart chart) {
        this.entries = entries;
        this.series = series;
        this.chart = chart;
    }

    protected Void updateSeries() {
        List entryList = new ArrayList();
        TrendCharts.currentColor = TrendCharts.NORMAL_COLOR;
        for (Object tempEntry : (Set<Map.Entry>) entries.entrySet())
            entryList.add(tempEntry);
        long ms = System.currentTimeMillis();
        for (Object value : entryList) {
            TrendCharts.updating = true;
            Map.Entry entry = (Map.Entry) value;
            double key = ((ParameterRow) series).getEntryKey(entry);
            double value1 = ((ParameterRow) series).getEntryValue(entry);

            // The dataset index is the source's channel count, the same index addSeries used when
            // attaching the series.
            XYSeries xs = (XYSeries) TrendCharts.getSeries2(chart.getXYPlot().getDataset(series.getChannelCount()), 0);
            // The point goes in on the event thread, so the axis never moves in the middle of a paint.
            SwingUtilities.invokeLater(() -> xs.addOrUpdate(key, value1));

            TrendCharts.completedSteps++;
            // Time since the loop began picks the colour: at 3 s it stays normal, at 6 s it turns
            // slow, at 12 s very slow.
            TrendCharts.currentColor = (System.currentTimeMillis() - ms > 4000) ? ((System.currentTimeMillis() - ms > 10000) ? TrendCharts.VERY_SLOW_COLOR : TrendCharts.SLOW_COLOR) : TrendCharts.NORMAL_COLOR;
            if (TrendCharts.stopRequested) {
                TrendCharts.updating = false;
                // stopRequested is true here, so cancel may interrupt the worker.
                cancel(TrendCharts.stopRequested);
                return null;
            }
        }
        TrendCharts.updating = false;
        return null;
    }

    @Override
    protected Object doInBackground() {
        return updateSeries();
    }
}
