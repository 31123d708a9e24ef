package gui.chart;

import javax.swing.SwingWorker;

import org.jfree.data.xy.XYSeries;

final class SeriesInitWorker extends SwingWorker {

    final ChannelSource series;

    // The series that addSeries has just made for this source, taken before another is added.
    final XYSeries xySeries = TrendCharts.currentXYSeries;

    SeriesInitWorker(ChannelSource series) {
        this.series = series;
    }

    protected Void runLoad() {
        TrendCharts.fillSeries(xySeries, series);
        return null;
    }

    @Override
    protected Object doInBackground() {
        return runLoad();
    }
}
