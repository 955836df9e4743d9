package io.mellevex.iotoolapp.activity;

class MaintenanceRunnable implements Runnable {

        final Maintenance maintenance;

        MaintenanceRunnable(final Maintenance maintenance) {
            this.maintenance = maintenance;
        }

        @Override
        public void run() {
            // Wraps refresh() so it can be passed wherever a Runnable is expected.
            maintenance.refresh();
        }
    }
