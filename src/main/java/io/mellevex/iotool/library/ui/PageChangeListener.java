/*
 * Keeps an IntroPagerView's dots and button text in step with the pager by calling setProgress
 * with each newly selected page. Scroll offsets and scroll state changes are ignored.
 */
package io.mellevex.iotool.library.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final IntroPagerView owner;
	
	PageChangeListener(IntroPagerView parent) {
		this.owner = parent;
	}
	
	@Override
	public void onPageSelected(int page) {
		this.owner.setProgress(page);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// not used
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// not used
	}
}
