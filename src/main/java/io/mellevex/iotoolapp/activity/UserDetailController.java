/*
 * Detail presenter for a user that only records the selected user on UserListController. It builds
 * no view, names no menu, gives no title text beyond its title resource, and handles no menu item.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.presenter.NullPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;
import io.mellevex.iotoolapp.model.User;

class UserDetailController extends NullPresenter {
    final UserListController listController;

    UserDetailController(UserListController c) {
        listController = c;
    }

    @Override
    public void onReceiveArguments(Bundle state, Parcelable args) {
        // A non-User argument, null included, throws ClassCastException before the selection
        // changes.
        if (!(args instanceof User)) {
            throw new ClassCastException(
                    "DetailFragment must receive an argument of type " + Session.class
                            .getSimpleName());
        }
        listController.selectedUser = (User) args;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is built for the detail pane.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public int getMenuResource() {
        // Zero is never a valid resource id, so no menu is named.
        return 0;
    }

    @Override
    public int getTitleResource() {
        return R.string.title_activity_user_details;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Every item is reported as unhandled.
        return false;
    }
}
