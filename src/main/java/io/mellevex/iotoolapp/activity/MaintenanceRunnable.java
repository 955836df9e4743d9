package io.mellevex.iotoolapp.activity;

class MaintenanceRunnable implements Runnable {

        final Maintenance maintenance;

        MaintenanceRunnable(final Maintenance maintenance) {
            this.maintenance = maintenance;
        }

        @Override
        public void run() {
            // Wraps startDatabaseDeletion() so it can be passed wherever a Runnable is expected.
            maintenance.startDatabaseDeletion();
        }
    }
