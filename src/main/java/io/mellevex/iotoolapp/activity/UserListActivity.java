/*
 * Shows a master-detail list of users built from four fixed in-memory entries with admin,
 * physician and patient roles. Selecting an item is forwarded to the base master activity's detail
 * handling.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Role;
import io.mellevex.iotoolapp.model.User;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends MasterActivity {

    private List users;

    @Override
    public void openDetail(View view, Parcelable item) {
        // The cast requires every opened item to be a User.
        onUserSelected(view, (User) item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyText(R.string.no_users);
    }

    @Override
    protected ListPresenter createPresenter(MasterActivity activity) {
        // The list is rebuilt whenever the base activity asks for a presenter, so it holds the
        // same four users each time.
        users = new ArrayList();
        users.add(new User(0L, "Alex Morgan", "admin", Role.ADMIN,0,null));
        users.add(new User(1L, "John Fristell", "john", Role.PHYSICIAN,0,null));
        users.add(new User(2L, "Erica Cruise", "erica", Role.PHYSICIAN,0,null));
        users.add(new User(3L, "Some Dude", "dude", Role.PATIENT,0,null));

        return new UserListController(this, activity, users);
    }

    public void onUserSelected(View view, User item) {
        super.openDetail(view, item);

    }

}
