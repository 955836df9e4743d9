/*
 * Base for detail presenters driven by DetailFragment. Subclasses implement argument intake, view
 * creation and the activity-created hook, plus the lifecycle, menu and title methods of its
 * interfaces. DetailFragment stores the activity here in onActivityCreated, so getActivity returns
 * null before that.
 */
package io.mellevex.iotool.library.ui.listapi.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Basic support fragment presenter class for detail view
 *
 */
public abstract class BasePresenter implements LifecycleCallbacks, MenuCallbacks, TitleProvider {
	
	private Bundle savedState = new Bundle();
	private Activity activity;
	
	public abstract void onReceiveArguments(Bundle savedInstance, Parcelable parcelable);

	public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	public abstract void onActivityCreated(Bundle savedInstanceState);
	
	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
