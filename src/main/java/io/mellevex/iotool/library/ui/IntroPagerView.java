/*
 * Builds an intro screen as a vertical layout: a ViewPager of web pages fills the space above a
 * bar that holds a blank spacer, a row of progress dots and a next button. configure must run
 * before the view is used. It stores the settings and wires a PageChangeListener, which calls
 * setProgress on each page change, and a NextClickListener, which calls advance. advance moves one
 * page forward or, on the last page, runs the finish callback. setProgress redraws the dots and
 * switches the button between the continue and finish texts.
 */
package io.mellevex.iotool.library.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IntroPagerView extends LinearLayout {
	
	private String[] pages;
	private Runnable onFinished;
	private boolean showProgress;
	private int currentDrawable;
	private int otherDrawable;
	private LinearLayout buttonBar;
	private LinearLayout progressDots;
	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	private Context context;
	private TextView nextButton;
	private String continueText;
	private String finishText;

	public IntroPagerView(Context context) {
		super(context, null);
		setContext(context);
	}
	
    private void setContext(Context context) {
    	this.context = context;
	}

	public void configure(String[] pages, boolean showProgress, int currentDrawable, int otherDrawable, int progressBackgroundColour, int buttonsBackgroundColour, int buttonsTextColour, String continueText, String finishText, Runnable onFinished) {

		this.setOrientation(LinearLayout.VERTICAL);
		
		// The pages are copied into a new array, but the adapter below still receives the caller's
		// array.
		this.pages = new String[pages.length];
		
		for (int p=0; p < pages.length; p++) {
			this.pages[p] = pages[p];
		}
		
		this.currentDrawable = currentDrawable;
		this.otherDrawable = otherDrawable;
		this.showProgress = showProgress;
		this.onFinished = onFinished;
		this.continueText = continueText;
		this.finishText = finishText;
		
		// Every call adds a new pager and a new bar to this layout, since nothing removes earlier
		// children.
		this.pager = new ViewPager(context);
		
		this.pagerAdapter = new IntroPagerAdapter(context, pages);
		
		this.pager.setAdapter(this.pagerAdapter);
		
		// Zero height with weight 1 lets the pager take all the height the bar leaves free.
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		pagerParams.weight = 1;
		
		this.addView(this.pager, pagerParams);
		
		this.pager.setOnPageChangeListener(new PageChangeListener(this));

		this.buttonBar = new LinearLayout(context);
		this.buttonBar.setBackgroundColor(progressBackgroundColour);
		this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(this.buttonBar, barParams);
		
		// Blank spacer on the left, as wide as the next button
		TextView spacer = new TextView(context);
		spacer.setText(" ");
		spacer.setTextSize(20);
		spacer.setTextColor(buttonsTextColour);
		spacer.setBackgroundColor(buttonsBackgroundColour);
		spacer.setGravity(Gravity.CENTER);
		LayoutParams remainingLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		// Weights 3, 5 and 3 split the bar's width between spacer, dots and button, so the dots
		// sit centred.
		remainingLayout.weight = 3;
		buttonBar.addView(spacer, remainingLayout);
		
		this.progressDots = new LinearLayout(context);
		this.progressDots.setBackgroundColor(progressBackgroundColour);	
		this.progressDots.setGravity(Gravity.CENTER);

		LayoutParams progressLayout = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		progressLayout.weight = 5;
		buttonBar.addView(this.progressDots, progressLayout);

		this.nextButton = new TextView(context);
		this.nextButton.setText(continueText);
		this.nextButton.setTextSize(20);
		this.nextButton.setTextColor(buttonsTextColour);
		this.nextButton.setBackgroundColor(buttonsBackgroundColour);
		this.nextButton.setGravity(Gravity.CENTER);
		LayoutParams nextParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		nextParams.weight = 3;		
		buttonBar.addView(this.nextButton, nextParams);
		nextButton.setOnClickListener(new NextClickListener(this));

		this.pager.setCurrentItem(0);
		// Draws the first set of dots and sets the button text before any page change fires.
		this.setProgress(0);
	}
	
	final void advance() { 

		// On any page but the last the pager moves forward one; a press on the last page runs the
		// callback instead.
		if (this.pager.getCurrentItem() < this.pages.length - 1) {
			this.pager.setCurrentItem(this.pager.getCurrentItem()+1);
		}
		else {
			try {
				this.onFinished.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void setProgress(int page) {
		
		if (this.showProgress) {
		
			this.progressDots.removeAllViews();
	
			int numdots = this.pages.length;
			// Pads the dot row to 16 slots for an even page count or 15 for an odd one, with half
			// the padding on each side. For example, 4 pages give 12, so 6 hidden dots per side; 5
			// pages give 10, so 5 per side. From 15 pages (odd) or 16 (even) upward the padding is
			// zero or negative and those loops add nothing.
			int bars = ((numdots % 2 == 0) ? 16 : 15) - numdots;
			int blankspace = bars / 2;
			
			for (int ds=0; ds < blankspace; ds++) {
				addDot(this.otherDrawable, true);
			}
			
			for (int d=0; d < numdots; d++) {
				addDot(d==page ? this.currentDrawable : this.otherDrawable, false);
			}	
	
			for (int ds=0; ds < blankspace; ds++) {
				addDot(this.otherDrawable, true);
			}
		}
		
		// The button text follows the pager's current item, not the page argument.
		if (this.pager.getCurrentItem() == this.pages.length - 1) {
			this.nextButton.setText(this.finishText);
		}
		else {
			this.nextButton.setText(this.continueText);
		}
	}

	/**
	 * Every dot gets weight 1, so all slots have equal width. Hidden dots are fully transparent
	 * but still take up space, which keeps the visible dots centred.
	 */
	private void addDot(int imageid, boolean hide) {
		ImageView dot = new ImageView(context);
		LayoutParams dotlayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotlayout.weight = 1;
		dot.setImageDrawable(this.getResources().getDrawable(imageid));
		if (hide) {
			dot.setAlpha(0);
		}
		this.progressDots.addView(dot, dotlayout);
	}
}
