/*
 * List presenter for users. It binds each user's name into a row, opens the detail pane with the
 * clicked user, and handles only the Up button itself. It keeps no adapter, and it gives
 * UserDetailController this controller so that the selected user can be stored here.
 */
package io.mellevex.iotoolapp.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.User;

import java.util.List;

class UserListController extends DefaultListPresenter {
    final UserListActivity activity;
    private List users;

    /**
     * Set in UserDetailController.onReceiveArguments; onItemClick leaves it alone.
     */
    User selectedUser = null;
    private MasterActivity host;

    public UserListController(UserListActivity a, MasterActivity h, List users) {
        super(h);
        activity = a;
        host = h;
        this.users = users;
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_user_list;
    }

    @Override
    public int getTitleResource() {
        return R.string.title_activity_user_manager;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        Log.d("IOT", "onOptionsItemSelected");

        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.d("IOT", "android.R.id.home");
                // Home/Up button
                android.support.v4.app.NavUtils.navigateUpFromSameTask(host);
                // With no break, Home falls through to default. There b is already true, so the ||
                // skips the base presenter; any other item is decided by the base presenter alone.
                b = true;
            default:
                b = b || super.onMenuItemSelected(item);
        }
        return b;
    }

    /**
     * Each call builds a new adapter over the users list; none is cached, so two calls give two
     * different adapters.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        // One row per user, in the order of the users list, which onItemClick indexes.
        return new SelectableAdapter(host, users, R.layout.list_item_session) {
            @Override
            public void bindItem(SelectableViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(((User) getItems().get(position)).getName());
            }

            @Override
            protected android.support.v7.view.ActionMode.Callback createActionCallback() {
                // No action-mode callback is supplied for row selection.
                return null;
            }
        };
    }

    @Override
    public int getMenuItemId() {
        return R.id.action_search;
    }

    @Override
    public void onItemClick(AdapterView p, View v, int position, long id) {
        super.onItemClick(p, v, position, id);

        // The local shadows the selectedUser field; the row position indexes users directly.
        User selectedUser = (User) users.get(position);
        host.openDetail(null, selectedUser);
    }

    @Override
    public BasePresenter createFragmentPresenter() {
        return new UserDetailController(this);
    }
}
