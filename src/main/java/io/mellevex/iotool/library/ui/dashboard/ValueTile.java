/*
 * Shows one sensor's latest reading in a tile: a header row with an icon glyph and the unit, a
 * large bold value, and a title, all taken from the presenter's ReadingConfig. Selection lives in
 * the presenter through setActive and isActive, not in the tile. The stroke shows it: the current
 * value colour when selected, the grid colour otherwise. setValue formats the number and recolours
 * every text from the reading; refresh clears the value and returns to the primary colour.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import io.mellevex.iotool.library.base.ReadingConfig;

public class ValueTile extends ChartFrame {

	TextView titleView;
	TextView unitView;
	private TextView iconView;
	private TextView valueView;
	private ChartStyle style;
	private DashboardPresenter sensor;
	/**
	 * Holds the colour of the last value shown, or the primary colour after refresh. highlight
	 * draws the selected stroke in it.
	 */
	private int currentColor;
	private int strokeWidth;

	public ValueTile(Context context, DashboardPresenter sensor,
			ChartStyle style) {
		super(context);

		this.sensor = sensor;

		this.style = style;
		this.currentColor = style.primaryColor;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		strokeWidth = (int) Math.round(Math.max(metrics.widthPixels,
				metrics.heightPixels) * 0.0025);
		if (strokeWidth < 3) {
			strokeWidth = 3;
		}

		// The margin is strokeWidth - 2, so it is 1 px at the minimum stroke of 3.
		int margin = strokeWidth - 3 + 1;

		titleView = new TextView(context);
		unitView = new TextView(context);
		valueView = new TextView(context);
		iconView = new TextView(context);

		// Must run after strokeWidth is set, because it builds the stroked background that
		// highlight and unhighlight later restroke.
		applyStyle();

		LinearLayout header = new LinearLayout(context);

		// Container heights split 2:6:3 among the header, value and title. Inside the header, icon
		// and unit widths split 1:5.
		header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0,
				2f));
		header.setOrientation(LinearLayout.HORIZONTAL);
		getContainer().addView(header);

		Typeface iconFont = Typeface.createFromAsset(context.getAssets(),
				"Material-Design-Iconic-Font.ttf");

		iconView.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1f));
		((LayoutParams) iconView.getLayoutParams()).setMargins(
				margin + 2, margin + 5, margin, 1);
		iconView.setTextColor(style.primaryColor);
		iconView.setTextSize(7f);
		iconView.setGravity(Gravity.LEFT | Gravity.TOP);
		iconView.setSingleLine(true);
		iconView.setTypeface(iconFont);
		iconView.setText(" \uf163");
		header.addView(iconView);

		unitView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,
				5f));
		((LayoutParams) unitView.getLayoutParams()).setMargins(margin,
				margin, margin, 1);
		unitView.setTextColor(style.primaryColor);
		unitView.setTextSize(7f);
		unitView.setGravity(Gravity.RIGHT | Gravity.TOP);
		unitView.setSingleLine(true);
		unitView.setText(" ");
		header.addView(unitView);

		valueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 6f));
		((LayoutParams) valueView.getLayoutParams()).setMargins(margin,
				1, margin, 1);
		valueView.setTextColor(style.primaryColor);
		valueView.setTextSize(28f);
		valueView.setGravity(Gravity.CENTER);
		valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
		valueView.setSingleLine(true);
		valueView.setText(" ");
		getContainer().addView(valueView);

		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 3f));
		((LayoutParams) titleView.getLayoutParams()).setMargins(margin,
				1, margin, margin);
		titleView.setTextColor(style.primaryColor);
		titleView.setTextSize(12f);
		titleView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		titleView.setSingleLine(true);
		titleView.setText(" ");
		getContainer().addView(titleView);

		// Init view
		titleView.setText(getSensorData().shortName);
		// The right-aligned unit ends with a space, which leaves a gap before the border.
		unitView.setText(getSensorData().unit + " ");
		valueView.setText("");

		// Applies the primary colour and a stroke matching the presenter's current active state.
		refresh();

		// Setup behavior
		getContainer().setOnTouchListener(new ValueTileTouchListener(this));

		getContainer().setOnClickListener(new ValueTileClickListener(this));
	}

	@Override
	public void refresh() {
		this.currentColor = style.primaryColor;
		valueView.setText("");
		titleView.setTextColor(currentColor);
		unitView.setTextColor(currentColor);
		iconView.setTextColor(currentColor);
		valueView.setTextColor(currentColor);
		updateStroke();
	}

	@Override
	protected void onEnabledChanged(boolean enabled) {
		if (getContainer().getHeight() < getContainer().getWidth()) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					titleView.getHeight() * 0.9f);
			unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					unitView.getHeight() * 0.8f);
			iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconView.getHeight() * 0.8f);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					valueView.getHeight() * 0.9f);
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					titleView.getHeight() * 0.6f);
			unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					unitView.getHeight() * 0.5f);
			iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconView.getHeight() * 0.5f);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					valueView.getHeight() * 0.6f);
		}

		if (enabled) {
			titleView.setTextScaleX(1f);
			unitView.setTextScaleX(1f);
		}

		updateStroke();

		if (enabled)
			getContainer().post(new LabelFitter(this));
	}

	protected void updateStroke() {
		if (isSelected())
			highlight();
		else
			unhighlight();

	}

	/**
	 * The instanceof guard turns this into a no-op if the background is ever replaced by another
	 * drawable type.
	 */
	final void highlight() {
		if (getContainer().getBackground() instanceof GradientDrawable) {
			((GradientDrawable) getContainer().getBackground()).setStroke(
					strokeWidth, currentColor);

			getContainer().invalidate();
		}
	}

	final void unhighlight() {
		if (getContainer().getBackground() instanceof GradientDrawable) {
			((GradientDrawable) getContainer().getBackground()).setStroke(
					strokeWidth, style.gridColor);

			getContainer().invalidate();
		}
	}

	/**
	 * Only updates the presenter and does not repaint. Callers must follow it with updateStroke,
	 * as ValueTileClickListener does.
	 */
	final void setSelected(boolean selected) {
		this.sensor.setActive(selected);

	}

	protected boolean isSelected() {
		return this.sensor.isActive();
	}

	/**
	 * Does nothing when displayNumber is false, so the text and colours stay as they were. For
	 * example, decimals 2 and value 2.05 round to 205; 205 % 100 = 5 is padded to "05" and 205 /
	 * 100 = 2, which gives "2.05". With decimals of 0 or less, the value is rounded to a whole
	 * number.
	 */
	protected void setValue(double value) {
		if (getSensorData().displayNumber) {

			if (getSensorData().decimals > 0) {
				int multiplier = 1;

				for (int i = 0; i < getSensorData().decimals; i++) {
					multiplier *= 10;
				}

				// The sign is taken apart and abs is applied first, because % on a negative long
				// gives a negative remainder. For example, -3.14 gives "-" + 3 + "." + "14".
				String sign = (value < 0 ? "-" : "");
				long whole = Math.abs(Math.round(value * multiplier));
				String fraction = Long.toString(whole % multiplier);
				while (fraction.length() < getSensorData().decimals) {
					fraction = "0" + fraction;

				}
				whole = whole / multiplier;

				valueView.setText(sign + whole + "." + fraction);
			} else {
				valueView.setText(Long.toString(Math.round(value)));
			}
			// One colour from the reading is applied to all four texts and to the stroke when the
			// tile is selected.
			currentColor = getSensorData().getColorForValue(value);
			titleView.setTextColor(currentColor);
			unitView.setTextColor(currentColor);
			iconView.setTextColor(currentColor);
			valueView.setTextColor(currentColor);

			updateStroke();
		}
	}

	protected void applyStyle() {

		getContainer().setBackgroundDrawable(new GradientDrawable());
		((GradientDrawable) getContainer().getBackground())
				.setColor(style.backgroundColor);
		((GradientDrawable) getContainer().getBackground())
				.setCornerRadius(3f);
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, style.gridColor);
	}

	/**
	 * Reads the presenter's record on each call instead of caching it.
	 */
	private ReadingConfig getSensorData() {
		return sensor.getDataRecord();
	}
}
