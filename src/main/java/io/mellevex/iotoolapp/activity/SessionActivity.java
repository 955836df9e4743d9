/*
 * Shows one recorded session and lets the user rename it and edit its comment. onCreate fills the
 * form from the session extra, formatting the start time and the session duration. saveSession
 * writes the two edited fields to the local sessions SQLite database and hands an updated copy
 * back to the list screen.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SessionActivity extends AppCompatActivity {

    private EditText nameField;
    private EditText commentField;
    private TextView detailsView;
    private Session session = null;
    private Button saveButton;
    private TextView macView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("session"))
            session = getIntent().getParcelableExtra("session");

        setContentView(R.layout.activity_session);

        nameField = (EditText) findViewById(R.id.session_name);
        detailsView = (TextView) findViewById(R.id.session_details);
        commentField = (EditText) findViewById(R.id.session_comment);
        macView = (TextView) findViewById(R.id.session_mac);
        saveButton = (Button) findViewById(R.id.session_save);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.session);

        if(session != null) {
            nameField.setText(session.getName());

            Date date = new Date();
            date.setTime(session.getStartTime());
            // The pattern gives day/month/year with a 12-hour clock and an AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, hh:mm a;");

            // Joda-Time rejects an interval whose end is before its start with
            // IllegalArgumentException. The resulting period is printed in words by the default
            // formatter.
            org.joda.time.Interval interval = new org.joda.time.Interval(session.getStartTime(), session.getEndTime());

            detailsView.setText(getString(R.string.session_details_text, sdf.format(date), org.joda.time.format.PeriodFormat.getDefault().print(interval.toPeriod())));
            commentField.setText(session.getComment());
            // Locale.US keeps the upper-casing independent of the device locale.
            macView.setText(getString(R.string.session_mac_text, session.getMac().toUpperCase(Locale.US)));
        }

        saveButton.setOnClickListener(new SessionActivityClickListener(this));
    }

    final void saveSession() {
        if(session != null) {
            // The database file is <data dir>/System/LocalSessions.sqlite, opened or created on
            // each save and closed right after the update.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(IoToolHelper.getDataDir(getApplicationContext()).toString() + "/" + "System" + "/"+ "LocalSessions" + ".sqlite"), null);
            // The user text is quoted and escaped with sqlEscapeString, while the numeric id is
            // concatenated directly; only name and comment change.
            database.execSQL("UPDATE local_sessions SET name="
                    + DatabaseUtils.sqlEscapeString(nameField.getText().toString()) + ", comment="
                    + DatabaseUtils.sqlEscapeString(commentField.getText().toString())
                    + " WHERE id=" + session.getId() + ";");
            database.close();

            Intent intent = new Intent();
            // The new Session keeps the original id, times and MAC but carries the edited name and
            // comment.
            intent.putExtra("session", new Session(session.getId(), session.getStartTime(), session.getEndTime(), session.getMac(), nameField.getText().toString(), commentField.getText().toString()));
            setResult(SessionListActivity.RESULT_CODE, intent);
        }

        // Without a session, nothing is written and no result is set, so the caller gets the
        // default cancelled result.
        finish();
    }
}
