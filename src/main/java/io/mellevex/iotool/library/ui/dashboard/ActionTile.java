/*
 * Builds a dashboard tile that shows a user-defined action's name under an icon glyph and runs
 * that action when tapped. The constructor puts a rounded, stroked GradientDrawable behind the
 * ChartFrame container and stacks three weighted TextViews: icon, title and a blank spacer. It
 * loads the action by numeric id from ActionStore to fill the title, then attaches the touch and
 * click listeners. A touch paints the stroke in the selected colour; after a click, refreshState
 * repaints it according to the highlighted flag.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.base.IoToolUtils;

public class ActionTile extends ChartFrame {

	private TextView titleView;
	private TextView iconView;
	private ChartStyle tileStyle;
	private int selectedColor;
	private int strokeWidth;
	private Context context;
	private String actionId;
	private String actionParam;
	private boolean selected;
	/**
	 * Package-visible so ActionTileTouchListener can read it. The shown code only ever sets it to
	 * false, so refreshState restores the grid-coloured stroke.
	 */
	boolean highlighted;

	public ActionTile(Context context, String actionId, String actionParam,
			ChartStyle style) {
		super(context);
		this.context = context;
		this.actionId = actionId;
		this.actionParam = actionParam;

		this.tileStyle = style;
		this.selected = false;
		this.highlighted = false;
		this.selectedColor = style.primaryColor;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The stroke is 0.25% of the longer screen side, rounded, and never less than 3 px. For
		// example, a 1920x1080 screen gives 4.8, which rounds to 5.
		strokeWidth = (int) Math.round(Math.max(metrics.widthPixels,
				metrics.heightPixels) * 0.0025);
		if (strokeWidth < 3) {
			strokeWidth = 3;
		}

		// The margin is strokeWidth - 2: 1 px at the minimum stroke of 3, and 3 px for a stroke of
		// 5.
		int margin = strokeWidth - 3 + 1;

		titleView = new TextView(context);
		iconView = new TextView(context);

		// The background must stay a GradientDrawable, because highlight and unhighlight cast it
		// without checking.
		getContainer().setBackgroundDrawable(new GradientDrawable());
		((GradientDrawable) getContainer().getBackground())
				.setColor(style.backgroundColor);
		((GradientDrawable) getContainer().getBackground())
				.setCornerRadius(3f);
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, style.gridColor);

		Typeface iconFont = Typeface.createFromAsset(context.getAssets(),
				"Material-Design-Iconic-Font.ttf");

		// A height of 0 with weights 2, 7 and 2 splits the container's height among icon, title
		// and spacer.
		iconView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0,
				2f));
		((LayoutParams) iconView.getLayoutParams()).setMargins(
				margin + 2, margin + 5, margin, 1);
		iconView.setTextColor(style.primaryColor);
		iconView.setTextSize(7f);
		iconView.setGravity(Gravity.LEFT | Gravity.TOP);
		iconView.setSingleLine(true);
		iconView.setTypeface(iconFont);
		iconView.setText(" \uf166");
		getContainer().addView(iconView);

		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 7f));
		((LayoutParams) titleView.getLayoutParams()).setMargins(margin,
				1, margin, margin);
		titleView.setTextColor(style.primaryColor);
		titleView.setTextSize(12f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(false);
		titleView.setText(" ");
		getContainer().addView(titleView);

		TextView controller = new TextView(context);
		controller.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 2f));
		((LayoutParams) controller.getLayoutParams()).setMargins(margin,
				margin, margin, 1);
		controller.setText(" ");
		getContainer().addView(controller);

		// Integer.parseInt throws NumberFormatException if actionId is not a decimal int. A null
		// action leaves the title as a single space.
		UserDefinedAction action = ActionStore.loadAction(context,
				IoToolUtils.getDataDirName(context.getApplicationContext()),
				Integer.parseInt(actionId));

		if (action != null) {
			titleView.setText(action.getName());
		}

		getContainer().setOnTouchListener(new ActionTileTouchListener(this));

		getContainer().setOnClickListener(new ActionTileClickListener(this));
	}

	@Override
	protected void onEnabledChanged(boolean enabled) {
		if (getContainer().getHeight() < getContainer().getWidth()) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					titleView.getHeight() * 0.4f);
			iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconView.getHeight() * 0.8f);
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					titleView.getHeight() * 0.3f);
			iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconView.getHeight() * 0.5f);
		}
	}

	protected void refreshState() {
		if (highlighted)
			highlight();
		else
			unhighlight();
	}

	final void highlight() {
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, selectedColor);
		getContainer().invalidate();
	}

	final void unhighlight() {
		((GradientDrawable) getContainer().getBackground()).setStroke(
				strokeWidth, tileStyle.gridColor);
		getContainer().invalidate();
	}

	/**
	 * Only subchild 1 does anything. The action is loaded again at tap time, so any change stored
	 * since construction is used, and a missing action is skipped silently.
	 */
	void runAction(int subchild) {
		switch (subchild) {
		case 1:
			UserDefinedAction action = ActionStore.loadAction(context,
					IoToolUtils.getDataDirName(context.getApplicationContext()),
					Integer.parseInt(actionId));

			if (action != null)
				action.run(
						context,
						IoToolUtils.getDataDirName(context.getApplicationContext()),
						actionParam);
			break;
		}
	}
}
