/*
 * Copies, in the background, one point per dataset index of a source into an XYSeries, taking the
 * scale minimum as x and the scale maximum as y.
 */
package gui.chart;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jfree.data.xy.XYSeries;

final class SeriesFillWorker extends SwingWorker {

    final ChannelSource series;
    final XYSeries xySeries;

    SeriesFillWorker(ChannelSource series, XYSeries xySeries) {
        this.series = series;
        this.xySeries = xySeries;
    }

    protected Void fillValues() {
            for (int i = 0; i < series.getDatasetCount(); i++) {
                double key = series.getScaleMinimum(i);
                double extrema = series.getScaleMaximum(i);

                SwingUtilities.invokeLater(() -> xySeries.addOrUpdate(key, extrema));
                // A stop request ends queuing; points already queued are still added.
                if (TrendCharts.stopRequested) return null;
            }
        return null;
    }

    @Override
    protected Object doInBackground() {
        return fillValues();
    }
}
