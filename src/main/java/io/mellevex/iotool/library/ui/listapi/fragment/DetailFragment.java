/*
 * Detail-screen fragment that takes its presenter from a host activity implementing
 * PresenterProvider, then forwards lifecycle, menu, view-creation and activity-result callbacks to
 * it. The presenter is fetched on attach, so it exists before onCreate passes it the saved state
 * and the item parcel from the arguments. The view comes from createView. setActivity runs only in
 * onActivityCreated, so the presenter's activity is null before then. On destroy the presenter is
 * notified after super, and the host reference is dropped.
 */
package io.mellevex.iotool.library.ui.listapi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;

/**
 * DetailFragment is a detail view fragment in the app
 * All its callbacks are being routed to {@link BasePresenter}
 *
 */
public class DetailFragment extends Fragment {
	
	private BasePresenter presenter;
    private PresenterProvider host;

	/**
	 * Stores the item under the "parcel" key that onCreate reads back.
	 */
	public static DetailFragment newInstance(Parcelable parcelable) {
		
		DetailFragment fragment = new DetailFragment();
		Bundle extras = new Bundle();
		extras.putParcelable("parcel", parcelable);
		fragment.setArguments(extras);
		
		return fragment;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachPresenter(activity);
        Log.d("DETAIL FRAGMENT", "ACTIVITY ATTACHED");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachPresenter(context);
    }
    
    /**
     * Throws ClassCastException for a host that is not a PresenterProvider, so each later callback
     * relies on the presenter taken here; both onAttach overloads route to this method.
     */
    private void attachPresenter(Context context) {
    	if (!(context instanceof PresenterProvider))
    		throw new ClassCastException("Fragment attached to an invalid type of activity!");
    	
    	host = (PresenterProvider) context;
    	presenter = host.getFragmentPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Arguments come from newInstance, and savedInstanceState is null on first creation.
        if (getArguments() != null)
            presenter.onReceiveArguments(savedInstanceState,
                    getArguments().getParcelable("parcel"));
        // Menu callbacks run only when the presenter declares a nonzero menu resource;
        // NullPresenter returns 0, so it gets no menu.
        setHasOptionsMenu(presenter.getMenuResource() != 0);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
        if (presenter.getMenuResource() != 0)
            inflater.inflate(presenter.getMenuResource(), menu);
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The presenter's boolean result is not used here.
        presenter.onPrepareMenu(menu);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // If the presenter returns false, the item goes to the Fragment default handling.
        boolean result = presenter.onMenuItemSelected(item);
        if (!result) {
            return super.onOptionsItemSelected(item);
        }

        return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null view, as NullPresenter returns, leaves the fragment without a UI.
		return presenter.createView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setActivity runs first so the presenter can already use getActivity inside
		// onActivityCreated.
		presenter.setActivity(getActivity());
		presenter.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onDestroy();
        host = null; // release the host activity reference
    }
}
