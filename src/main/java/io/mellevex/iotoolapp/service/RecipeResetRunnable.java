/*
 * Posted by RecipeService.fireTrigger one second after it records 1 under a recipe key; run
 * records 0 under the same key, so the value reads as a one-second pulse.
 */
package io.mellevex.iotoolapp.service;

import android.content.Context;

import io.mellevex.iotool.library.IoToolHelper;

class RecipeResetRunnable implements Runnable {
    final RecipeService service;
    final String key;
    final Context context;

    RecipeResetRunnable(RecipeService service, String key, Context context) {
        this.service = service;
        this.key = key;
        this.context = context;
    }

    @Override
    public void run() {
        IoToolHelper.recordSample(key, 0, System.currentTimeMillis(), true, true, context);
    }
}
