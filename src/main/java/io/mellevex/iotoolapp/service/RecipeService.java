/*
 * Runs recipes as a started service: it loads active recipes and their triggers through
 * IoToolHelper, gives each trigger a first due time, and lets TriggerChecker poll them on the
 * service handler. When a trigger fires, fireTrigger pulses the assigned trigger and recipe inputs
 * and runs each matching recipe's action. triggers and nextRunTimes are parallel, indexed alike,
 * and shared with TriggerChecker and ServiceCommandReceiver, whose Update command rebuilds them.
 */
package io.mellevex.iotoolapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Recipe;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeService extends Service {
    /**
     * Stops repeated start requests from registering a second receiver or starting a second check
     * loop.
     */
    private boolean running = false;

    private List recipes;
    List triggers;
    /**
     * Epoch-millisecond due time per trigger, same index as triggers; -1 means the trigger is
     * finished and never checked again.
     */
    long[] nextRunTimes;
    int checkIntervalMs = 1000;

    final Handler handler = new Handler();

    private ServiceCommandReceiver commandReceiver;

    public Runnable checkRunnable = new TriggerChecker(this);

    static String logTag = " RECIPE SERVICE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = START_STICKY;

        if (!running) {
            try {
                running = true;

                commandReceiver = new ServiceCommandReceiver(this);
                registerReceiver(commandReceiver, new IntentFilter("io.mellevex.iotool.ServiceCommand"));

                // Any setup failure is undone by shutdown, and START_NOT_STICKY keeps the system
                // from restarting the service.
                startChecks();
            } catch (java.lang.Exception ex) {
                ex.printStackTrace();

                shutdown();

                res = START_NOT_STICKY;
            }
        }

        return res;
    }

    final void startChecks() {
        loadRecipes();

        // With no active recipes nothing is posted, so the service stays started but idle until an
        // Update reloads it.
        if (recipes.size() > 0) {
            loadTriggers();

            if (triggers.size() > 0)
                initNextRunTimes();

            handler.post(checkRunnable);
        }
    }

    public void shutdown() {
        running = false;

        // Removing all callbacks ends the TriggerChecker loop, which otherwise reposts itself.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (commandReceiver != null)
            unregisterReceiver(commandReceiver);

        stopForeground(true);

        stopSelf();
    }

    public void loadRecipes() {
        recipes = new ArrayList();
        List<String> recipesAsJsons = IoToolHelper.getRecipes(getApplicationContext());

        for (String data : recipesAsJsons) {
            JSONObject json;
            try {
                json = new JSONObject(data);

                // Recipes whose active value is 0 or less are skipped; a record that fails to
                // parse is logged and skipped.
                if (json.getInt("active") > 0)
                    recipes.add(Recipe.fromJson(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadTriggers() {
        triggers = new ArrayList();

        boolean needsRecording = false;

        for (Object r: recipes) {
            if (((Recipe) r).getActive() > 0) {
                // One trigger is added per active recipe, in recipe order, so two recipes naming
                // the same trigger give it two entries.
                triggers.add(Trigger.fromJson(IoToolHelper.getTrigger(getApplicationContext(), ((Recipe) r).getTrigger())));

                if (((Trigger)triggers.get(triggers.size() - 1)).getType().compareTo("TT1") == 0) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getString(R.string.preference_key_logdb), getResources().getBoolean(R.bool.preference_default_logdb)))
                        needsRecording = true;
                }
            }
        }

        // Shown when any TT1 trigger is loaded while the logdb preference is off.
        if (needsRecording)
            Toast.makeText(getApplicationContext(), "You have active triggers based on sensor readings. To enable recording of selected readings please go to Settings / Sensors and check the Record Readings preference!", Toast.LENGTH_LONG).show();

        // Sized here so it matches triggers; entries stay 0 until initNextRunTimes fills them.
        nextRunTimes = new long[triggers.size()];
    }

    public void initNextRunTimes() {
        int i = -1;

        for (Object t: triggers) {
            i++;

            // TT1 is due at once, TT2 at its stored date, TT3 at its stored time of day on today's
            // date; other types keep 0, which is already due.
            switch (((Trigger)t).getType()) {
                case "TT1":
                    nextRunTimes[i] = System.currentTimeMillis();
                    break;
                case "TT2":
                    nextRunTimes[i] = ((Trigger)t).getDate();
                    break;
                case "TT3":
                    Calendar date = new GregorianCalendar();

                    Calendar nextRunDate = new GregorianCalendar();
                    nextRunDate.setTimeInMillis(((Trigger)t).getDate());
                    // Only year, month and day are replaced, so a stored 08:30:00 becomes today at
                    // 08:30:00.
                    nextRunDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

                    nextRunTimes[i] = nextRunDate.getTimeInMillis();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only TT1 and repeating TT2 triggers get an interval: 1000 ms scaled by the unit's list
     * position (minutes times 60, hours 3600, days 86400), then times the parsed interval; minutes
     * with interval 5 gives 300000 ms. An unknown unit has index -1 and counts as seconds; all
     * other triggers get 0.
     */
    final long intervalMillis(Trigger t) {
        long interval = 1000;

        String[] values = {"seconds", "minutes", "hours", "days"};

        List array = new ArrayList(Arrays.asList(values));

        if (t.getType().compareTo("TT1") == 0 || (t.getType().compareTo("TT2") == 0 && t.getTrigger().compareTo("repeatedly") == 0)) {
            if (array.indexOf(t.getIntervalUnits()) > 0)
                interval = interval * 60;

            if (array.indexOf(t.getIntervalUnits()) > 1)
                interval = interval * 60;

            if (array.indexOf(t.getIntervalUnits()) > 2)
                interval = interval * 24;
        }

        if (t.getType().compareTo("TT1") == 0 || (t.getType().compareTo("TT2") == 0 && t.getTrigger().compareTo("repeatedly") == 0))
            interval = interval * Integer.parseInt(t.getInterval());
        else
            interval = 0;

        return interval;
    }

    /**
     * Compares only hour, minute and second in the default time zone, so 10:15:30 today matches
     * 10:15:30 on any other day.
     */
    public boolean sameTimeOfDay(long time1, long time2) {
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = new GregorianCalendar();
        calendar2.setTimeInMillis(time2);

        boolean result = calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY);

        if (result)
            result = calendar1.get(Calendar.MINUTE) == calendar2.get(Calendar.MINUTE);

        if (result)
            result = calendar1.get(Calendar.SECOND) == calendar2.get(Calendar.SECOND);

        return result;
    }

    final void fireTrigger(Trigger t) {
        String tid = t.getName() + "@ExtensionTriggers";

        Context context = getApplicationContext();
        
        // Only when a button is assigned to the key is it set to 1 now and reset to 0 after 1000
        // ms by TriggerResetRunnable.
        if (IoToolHelper.isButtonAssigned(tid, context)) {
            IoToolHelper.recordSample(tid, 1, System.currentTimeMillis(), true, true, context);

            new Handler().postDelayed(new TriggerResetRunnable(this, tid, context), 1000);
        }

        for (Object r: recipes) {
            // Every recipe using this trigger id gets its own pulse under name@ExtensionRecipes
            // and has its action loaded and run, whether or not a button is assigned.
            if (((Recipe)r).getTrigger() == t.getId()) {
                tid = ((Recipe)r).getName() + "@ExtensionRecipes";

                if (IoToolHelper.isButtonAssigned(tid, context)) {
                    IoToolHelper.recordSample(tid, 1, System.currentTimeMillis(), true, true, context);

                    new Handler().postDelayed(new RecipeResetRunnable(this, tid, context), 1000);
                }

                ActionStore.loadAction(getApplicationContext(), IoToolHelper.getDataDirName(getApplicationContext()), ((Recipe)r).getAction())
                        .run(getApplicationContext(), IoToolHelper.getDataDirName(getApplicationContext()), "ExtensionActions");
            }
        }
    }
}
