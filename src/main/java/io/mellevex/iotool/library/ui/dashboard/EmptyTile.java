/*
 * Builds a placeholder tile with the same rounded, stroked background and stroke-width rule as the
 * other tiles, plus an optional centred hint. EmptyTileTouchListener uses unhighlight to paint the
 * stroke in the primary colour while pressed, and highlight to put back the grid colour the
 * constructor set.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.StringIds;

public class EmptyTile extends ChartFrame {

	private int normalColor;
	private int strokeWidth;
	private TextView hintView;
	private ChartStyle style;

	public EmptyTile(Context context, ChartStyle style,
			boolean longPressToChangeText) {
		super(context);

		this.style = style;
		this.normalColor = style.primaryColor;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		strokeWidth = (int) Math.round(Math.max(metrics.widthPixels,
				metrics.heightPixels) * 0.0025);
		if (strokeWidth < 3) {
			strokeWidth = 3;
		}

		// highlight and unhighlight cast this background without checking, so it must stay a
		// GradientDrawable.
		getContainer().setBackgroundDrawable(new GradientDrawable());
		((GradientDrawable) getContainer().getBackground())
				.setColor(style.backgroundColor);
		((GradientDrawable) getContainer().getBackground())
				.setCornerRadius(3f);
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, style.gridColor);

		// When longPressToChangeText is false, no child view is added and hintView stays null.
		if (longPressToChangeText) {
			hintView = new TextView(context);
			// A height of 0 with weight 1 lets the hint fill the whole tile.
			hintView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			hintView.setTextColor(style.gridColor);
			hintView.setTextSize(18f);
			hintView.setGravity(Gravity.CENTER);
			hintView.setText(context.getString(StringIds.empty_button_longpress_text));
			getContainer().addView(hintView);
		}

		getContainer().setOnTouchListener(new EmptyTileTouchListener(this));

	}

	/**
	 * Paints the primary colour; the touch listener calls this on press.
	 */
	final void unhighlight() {
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, normalColor);
		getContainer().invalidate();
	}

	final void highlight() {
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, style.gridColor);
		getContainer().invalidate();
	}

}
