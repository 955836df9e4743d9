/*
 * Forwards each click on the intro's next button to its IntroPagerView's advance, which moves one
 * page on or runs the finish callback.
 */
package io.mellevex.iotool.library.ui;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final IntroPagerView owner;

	NextClickListener(IntroPagerView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.advance();
	}
}
