/*
 * Shows the intro pager full screen, reading its pages, drawables, colours and button texts from
 * the starting intent's extras. It closes itself when the user presses the button on the last
 * page.
 */
package io.mellevex.iotool.library.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

public class IntroViewActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout workspace = new LinearLayout(this);
		this.setContentView(workspace);
		IntroPagerView pagerview = new IntroPagerView(this);
		
		workspace.addView(pagerview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.MATCH_PARENT));

		// Passed to the pager as its finish callback, so finishing this activity is what the
		// button does on the last page.
		Runnable onFinished = new FinishRunnable(this);
		
		// This extra must be present: configure reads the array's length, and a missing array
		// throws there.
		String[] pages = this.getIntent().getStringArrayExtra("htmlPagesExtra");
		Boolean showProgress = this.getIntent().getBooleanExtra("showProgressExtra", false);
		// The drawable and colour extras fall back to the bullet drawables, black and white when
		// absent; the two button texts come back null when absent.
		int currentDrawable = this.getIntent().getIntExtra("currentPageDrawableExtra", R.drawable.bullet_blue);
		int otherDrawable = this.getIntent().getIntExtra("otherPageDrawableExtra", R.drawable.bullet_grey);
		int progressBackgroundColour = this.getIntent().getIntExtra("progressBackgroundColorExtra", Color.BLACK);
		int buttonBackgroundColour = this.getIntent().getIntExtra("buttonsBackgroundColorExtra", Color.BLACK);
		int buttonsTextColour = this.getIntent().getIntExtra("buttonsTextColorExtra", Color.WHITE);
		String continueText = this.getIntent().getStringExtra("continueTextExtra");
		String finishText = this.getIntent().getStringExtra("finishTextExtra");
		
		pagerview.configure(pages, showProgress, currentDrawable, otherDrawable, progressBackgroundColour, buttonBackgroundColour, buttonsTextColour, continueText, finishText, onFinished);
	}

}
