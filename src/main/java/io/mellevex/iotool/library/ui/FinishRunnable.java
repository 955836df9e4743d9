/*
 * Runnable that finishes the IntroViewActivity it was built with when run.
 */
package io.mellevex.iotool.library.ui;

class FinishRunnable implements Runnable {

	final IntroViewActivity owner;
	
	FinishRunnable(IntroViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.finish();
	}

}
