/*
 * Detail presenter that does nothing: no view, menu or title, and every lifecycle, argument and
 * result callback is empty.
 */
package io.mellevex.iotool.library.ui.listapi.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class NullPresenter extends BasePresenter {

    @Override
    public void onReceiveArguments(Bundle savedInstance, Parcelable parcelable) {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view leaves DetailFragment with no content view.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public int getMenuResource() {
        // Returning 0 makes DetailFragment call setHasOptionsMenu(false).
        return 0;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        // DetailFragment ignores this result.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false sends each item to the Fragment default handling.
        return false;
    }

    @Override
    public int getTitleResource() {
        // Together with the null from getTitle, this means DetailWrapperActivity sets no title
        // from this presenter.
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
