/*
 * Applies the service's command broadcasts to RecipeService: the stop command shuts it down, and
 * Update restarts the check loop with freshly loaded recipes and triggers.
 */
package io.mellevex.iotoolapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

class ServiceCommandReceiver extends BroadcastReceiver {
    /**
     * Held weakly so the registration does not keep the service alive; once it is collected,
     * broadcasts are ignored.
     */
    private WeakReference serviceRef;

    public ServiceCommandReceiver(RecipeService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RecipeService service = (RecipeService) serviceRef.get();

        if (service != null && intent != null && intent.hasExtra("io.mellevex.iotool.ServiceCommandType")) {
            if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopRecipeService"))
                service.shutdown();

            if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("Update")) {
                try {
                    Log.d(service.logTag, "Updating recipes");

                    // Pending checks are removed before startChecks posts a new one, otherwise two
                    // loops would run side by side.
                    if (service.handler != null)
                        service.handler.removeCallbacksAndMessages(null);

                    service.startChecks();
                } catch (java.lang.Exception ex) {
                    Log.e(service.logTag, "Failed: exception=" + ex);
                }
            }
        }
    }
}
