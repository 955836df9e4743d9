/*
 * Wraps LocalSessionStore so each call opens it, runs one query or delete, and closes it again; a
 * SQLException is printed and becomes a null list or a false result instead of being thrown.
 */
package io.mellevex.iotoolapp.model;

import android.content.Context;
import android.database.SQLException;

import io.mellevex.iotoolapp.session.LocalSessionStore;

import java.util.List;

public class DataStore {

    private Context context;
    private LocalSessionStore database;

    public DataStore(Context context) {
        this.context = context;
        this.database = new LocalSessionStore(this.context);
    }

    public List query(String sortColumn, int sortType) {

        List sessions = null;

        try {
            String sort = "";
            // Only 1 and 2 add a direction; any other sortType leaves the suffix empty.
            switch (sortType) {
                case 1:
                    sort = " ASC";
                    break;
                case 2:
                    sort = " DESC";
                    break;
            }

            this.database.open();

            // With sortColumn "created" and sortType 2 the sort argument is "created DESC"; a null
            // column passes null, and sortType is then ignored.
            sessions = this.database.querySessions(null, null, null, null, null, sortColumn != null ? sortColumn + sort : null, null);

            this.database.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return sessions;
    }

    public boolean delete(int id) {

        boolean deleted = false;
        try {
            this.database.open();

            this.database.deleteSession(id);

            this.database.close();

            // Set only when open, delete and close all return without a SQLException.
            deleted = true;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return deleted;
    }

    public boolean clear() {

        boolean deleted = false;
        try {
            this.database.open();

            this.database.deleteAllSessions();

            this.database.close();

            deleted = true;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return deleted;
    }
}
