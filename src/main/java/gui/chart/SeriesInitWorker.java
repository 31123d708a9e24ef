package gui.chart;

import javax.swing.SwingWorker;

final class SeriesInitWorker extends SwingWorker {

    final ChannelSource series;

    SeriesInitWorker(ChannelSource series) {
        this.series = series;
    }

    protected Void runLoad() {
        // Fills whichever series currentXYSeries points to when this runs.
        TrendCharts.fillSeries(TrendCharts.currentXYSeries, series);
        return null;
    }

    @Override
    protected Object doInBackground() {
        return runLoad();
    }
}
