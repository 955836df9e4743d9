/*
 * Offers two static entry points. startIntro packs the intro screen's settings into an Intent and
 * starts IntroViewActivity. showZoomDialog maps the DashboardView synchronizer's current window to
 * the matching entry of a single-choice list, and hands the tap to ZoomChoiceListener, which
 * writes the new window back.
 */
package io.mellevex.iotool.library.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import io.mellevex.iotool.library.ui.dashboard.DashboardView;

public class UiLauncher {

	/**
	 * Each argument travels as an Intent extra under a fixed string key. Renaming a key changes
	 * what the started activity finds.
	 */
	public static void startIntro(Context context, String[] pages,
			boolean showProgress, int currentDrawable, int otherDrawable,
			int progressBackgroundColour, int buttonBackgroundColour, int buttonsTextColour,
			String continueText, String finishText) {
		Intent intent = new Intent(context, IntroViewActivity.class);
		intent.putExtra("htmlPagesExtra", pages);
		intent.putExtra("showProgressExtra", showProgress);
		intent.putExtra("currentPageDrawableExtra", currentDrawable);
		intent.putExtra("otherPageDrawableExtra", otherDrawable);
		intent.putExtra("progressBackgroundColorExtra", progressBackgroundColour);
		intent.putExtra("buttonsBackgroundColorExtra", buttonBackgroundColour);
		intent.putExtra("buttonsTextColorExtra", buttonsTextColour);
		intent.putExtra("continueTextExtra", continueText);
		intent.putExtra("finishTextExtra", finishText);
		context.startActivity(intent);
	}

	public static void showZoomDialog(Context context, DashboardView subject) {

		// ZoomChoiceListener parses each label as an integer, a space and a unit word. The index
		// chosen below must also line up with this order.
		final String[] zoomLevels = { "1 second", "5 seconds", "10 seconds",
				"1 minute", "5 minutes", "10 minutes", "1 hour", "1 day",
				"1 week", "1 month", "1 year" };

		int i = 0;
		// The window is in milliseconds. Any value not listed below,
		// including 1000, leaves index 0, the "1 second" entry.
		double windowMs = subject.getSynchronizer().getWindow();
		// The comparisons are exact matches on a double. A window produced by ZoomChoiceListener
		// matches exactly: for example, "1 week" stores 604800000, which selects index 8 the next
		// time the dialog opens.
		if (windowMs == 5 * 1000)
			i = 1;
		else if (windowMs == 10 * 1000)
			i = 2;
		else if (windowMs == 60 * 1000)
			i = 3;
		else if (windowMs == 5 * 60 * 1000)
			i = 4;
		else if (windowMs == 10 * 60 * 1000)
			i = 5;
		else if (windowMs == 60 * 60 * 1000)
			i = 6;
		else if (windowMs == 24 * 60 * 60 * 1000)
			i = 7;
		else if (windowMs == 7 * 24 * 60 * 60 * 1000)
			i = 8;
		else if (windowMs == 30L * 24 * 60 * 60 * 1000)
			i = 9;
		else if (windowMs == 365L * 24 * 60 * 60 * 1000)
			i = 10;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select zoom level");

		DialogInterface.OnClickListener listener = new ZoomChoiceListener(zoomLevels, subject);

		// Passing i preselects the current zoom. The listener dismisses the dialog on the first
		// tap, so the dialog needs no confirm button.
		builder.setSingleChoiceItems(zoomLevels, i, listener);

		builder.show();

	}

}
