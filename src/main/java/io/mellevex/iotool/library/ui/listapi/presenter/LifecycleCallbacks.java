/*
 * Lifecycle hooks a detail presenter receives; DetailFragment calls each one after its own super
 * call.
 */
package io.mellevex.iotool.library.ui.listapi.presenter;

import android.content.Intent;

/**
 * Base lifecycle callback interface
 *
 */
public interface LifecycleCallbacks {
	
	void onStart();
			
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	void onResume();
	
	void onPause();
	
	void onStop();
	
	void onDestroy();
	
}
