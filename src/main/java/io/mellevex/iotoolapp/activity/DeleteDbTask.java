/*
 * Runs a database deletion and reports the outcome to the user as a short toast built with the
 * maintenance screen's context.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.widget.Toast;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.DeleteDatabaseTask;

class DeleteDbTask extends DeleteDatabaseTask {

        final Maintenance maintenance;

        DeleteDbTask(final Maintenance maintenance, final Context context) {
            super(context);
            this.maintenance = maintenance;
        }

        @Override
        protected void onFinished(final boolean deleted) {
            // A deleted value of true picks the success string and false picks the failure string.
            Toast.makeText(maintenance.context,
                    deleted ? maintenance.context.getString(R.string.delete_db_success) :
                            maintenance.context.getString(R.string.delete_db_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
