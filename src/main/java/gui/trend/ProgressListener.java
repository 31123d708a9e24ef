/*
 * Queues samples per parameter and pushes them into the chart only between draws: each finished
 * draw marks the listener ready and flushes the queue. It also sets the chart cursor and the
 * status label from the recording and updating flags.
 */
package gui.trend;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;

import gui.chart.TrendCharts;
import resources.ResourceManager;

class ProgressListener implements ChartProgressListener {

	/**
	 * Maps each parameter to its pending time-to-value table.
	 */
	Hashtable pending;
	boolean ready;	
	boolean paused;
	final TrendPanel panel;
	
	ProgressListener(TrendPanel panel) {
		pending = new Hashtable();				
		ready = true;
		paused = false;
		this.panel = panel;
	}
	
	@Override
	public void chartProgress(ChartProgressEvent event) {			
		// While paused and not recording, events only clear ready, so nothing is flushed and the
		// status label stays as it is.
		if (paused && !TrendPanel.recording) {
			ready = false;
			return;
		}
		if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {					
			ready = true;
			flushPending();
			panel.chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			panel.statusLabel.setForeground(Color.RED);
		} else {						
			// During drawing, the chart counts as ready only when not recording.
			ready = !TrendPanel.recording;							
			if (TrendCharts.updating) {
				panel.chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));								
			}
		}
		if (TrendCharts.updating) {
			panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
			panel.statusLabel.setText(ResourceManager.getMessage("idTrendUpdating"));					
		} else {
			panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
			panel.statusLabel.setText("");
		}
	}

	@SuppressWarnings("unchecked")
	private void flushPending() {
		if (!ready || TrendCharts.updating) {
			return;
		}
		if (pending.isEmpty() || TrendCharts.updating) {
			return;
		}					
		// The queue is copied and cleared before loading, so samples added during the load wait
		// for the next flush; while resetting without recording, the copied batch is dropped.
		Hashtable pcopy = (Hashtable) pending.clone();
		pending.clear();
		if (TrendPanel.resetting && !TrendPanel.recording) {
			return;
		}
		synchronized (this) {				
			// Notification is off during loading, so the whole batch produces a single
			// chart-changed event.
			panel.chartPanel.getChart().setNotify(false);
			TrendCharts.loadDatasets(panel.chartPanel.getChart(), pcopy);
			panel.chartPanel.getChart().setNotify(true);
			panel.chartPanel.getChart().fireChartChanged();
		}
	}

	@SuppressWarnings("unchecked")
	public void addSample(Parameter2 p) {
		Hashtable pdata = p.getData();					
		Vector times = new Vector(pdata.keySet());
		Collections.sort(times);
		// The latest sample is the one with the largest time; of times 1000 and 2000 it takes
		// 2000. p must hold at least one sample.
		double time = ((Double) times.get(pdata.size() - 1)).doubleValue();
		double value = ((Double) pdata.get(time)).doubleValue();
		
		Hashtable pdata2 = (Hashtable) pending.get(p);
		if (pdata2 == null) {
			pdata2 = new Hashtable();
			pending.put(p, pdata2);
		}
		pdata2.put(time, value);
		flushPending();
	}
	
	@SuppressWarnings("unchecked")
	void mergePending(Hashtable pending2) {		
		for (Object obj1: pending2.keySet()) {
			Parameter2 p = (Parameter2) obj1;
			Hashtable pres = (Hashtable) pending.get(p);
			if (pres != null) {				
				Hashtable phash = (Hashtable) pending2.get(p);
				pres.putAll(phash);
			} else {
				// A parameter not yet queued takes the incoming table itself, so later samples are
				// added into that table.
				pres = (Hashtable) pending2.get(p);
				pending.put(p, pres);
			}
		}	
		flushPending();
	}
	
}
