/*
 * Keeps one shared time position and window length, both in milliseconds, for an array of
 * DashboardPresenter series. setTime and setWindow push the viewport to every chart. While
 * enabled, it also keeps a loaded range [time - 2*window, time + window] and asks every series to
 * query that range whenever time leaves it. setEnabled reloads every series with the current
 * range. The array starts empty, so every loop does nothing until setSeries is called.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.widget.Toast;

import io.mellevex.iotool.library.ui.StringIds;

public class ChartController {

	private double rangeStart = 0;
	private double rangeEnd = 0;
	private double time;
	private double window;
	private DashboardPresenter[] series;
	private boolean enabled;
	private Context context;
	private DashboardView synchronizer;

	public ChartController(Context context) {
		this.context = context;
		series = new DashboardPresenter[0];
		enabled = false;
		time = 0;
		window = 1000;
	}

	public void setSeries(DashboardPresenter[] series) {
		this.series = series;
	}

	public void setSynchronizer(DashboardView synchronizer) {
		this.synchronizer = synchronizer;
	}

	private void refreshSeries(boolean force) {
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null && series[i].getChart() != null) {
				series[i].getChart().updateViewport(time, window);
			}
		}

		if (enabled) {
			// Refetch when time passes rangeEnd or drops into the first window of the range. For
			// example, time 10000 and window 1000 load 8000..11000; 10500 stays inside, while
			// 11500 reloads 9500..12500. The initial 0..0 range forces a load on the first
			// positive time.
			if (force || time > rangeEnd || time < rangeStart + window) {
				rangeStart = time - 2 * window;
				rangeEnd = time + window;
				updateRange();
			}

			for (int i = 0; i < series.length; i++) {
				if (series[i] != null && series[i].getChart() != null) {
					series[i].refreshDisplay();
				}
			}
		}
	}

	public void setTime(double time) {
		this.time = time;
		refreshSeries(false);
	}

	public double getTime() {
		return time;
	}

	public void setWindow(double window) {
		this.window = window;
		refreshSeries(true);

		// The Toast comes after the refresh, for any window above 30 s; "1 minute" (60000)
		// triggers it.
		if (window > 30000) {
			Toast.makeText(
					context,
					context.getString(StringIds.subset_data_select_smaller_time_window),
					Toast.LENGTH_LONG).show();
		}
	}

	public double getWindow() {
		return window;
	}

	public void startAll() {
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null)
				series[i].registerReceivers();
		}
	}

	public void stopAll() {
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null)
				series[i].unregisterReceivers();
		}
	}

	protected DashboardView getSynchronizer() {
		return this.synchronizer;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null) {
				// Series receive the range as it stands. It is still 0..0 if no refresh has run
				// while enabled.
				series[i].reloadData(enabled, rangeStart, rangeEnd);
				series[i].getView().refresh();
			}
		}

		if (!enabled) {
			// When disabling, a time ahead of the clock is reset to 0. setTime then runs with
			// enabled false, so only the viewports move.
			if (time > System.currentTimeMillis()) {
				setTime(0);
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void updateRange() {
		for (int i = 0; i < series.length; i++) {
			if (series[i] != null) {
				series[i].queryRange(rangeStart, rangeEnd);
			}
		}
	}
}
