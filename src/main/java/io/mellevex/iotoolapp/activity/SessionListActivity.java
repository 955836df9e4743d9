/*
 * List screen for recorded sessions, built on the library's master/detail activity. A
 * SessionLoadTask with a fresh DataStore is started on create and on each resume. A broadcast
 * receiver for service commands is registered in onCreate and unregistered in onDestroy, so it
 * lives as long as the activity. When SessionActivity returns an edited session, onActivityResult
 * hands it to the presenter and rebuilds the fragment presenter with the state saved in onCreate.
 */
package io.mellevex.iotoolapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.DataStore;
import io.mellevex.iotoolapp.model.Session;

import java.util.ArrayList;
import java.util.List;

public class SessionListActivity extends MasterActivity {

    /**
     * The list is created empty in createPresenter, and the page presenter receives this same list
     * object.
     */
    List sessions;
    private boolean isLoading = false;
    private Bundle savedState;

    public static int REQUEST_CODE = 11;
    public static int RESULT_CODE = 22;
    private ProgressDialog progressDialog;
    private BroadcastReceiver updateReceiver = new SessionUploadReceiver(SessionListActivity.this);

    @Override
    public void openDetail(View v, Parcelable d) {
        onSessionClick(v, (Session)d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setEmptyText(R.string.no_sessions);
        setLoading(true);
        // Kept for the list's whole life, so uploads started from it are seen while UploadActivity is in front.
        registerReceiver(updateReceiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));
        new SessionLoadTask(SessionListActivity.this).execute(new DataStore(SessionListActivity.this));
    }

    @Override
    protected ListPresenter createPresenter(MasterActivity observable) {
        sessions = new ArrayList<>();
        return new SessionListPage(SessionListActivity.this, observable, sessions);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setLoading(true);
        new SessionLoadTask(SessionListActivity.this).execute(new DataStore(SessionListActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onSessionClick(View view, Session sessionsTag) {
        super.openDetail(view, sessionsTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match, so only the result SessionActivity sets after saving (22) updates
        // the list; a plain back press returns the default result and is ignored.
        if(requestCode == SessionListActivity.REQUEST_CODE) {
            if(resultCode == SessionListActivity.RESULT_CODE) {
                ((SessionListPage)getPresenter()).session = data.getParcelableExtra("session");
                ((SessionListPage)getPresenter()).createFragmentPresenter().onActivityCreated(savedState);
            }
        }
    }

    /**
     * When no dialog exists the dialog is left alone, and the field is always cleared, so repeated
     * calls are harmless.
     */
    public void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.hide();
        }
        progressDialog = null;
    }
}
