/*
 * Tests the recipe feature under Robolectric: the recipe list opened from the main drawer, the
 * create and edit form, the detail screen, sharing and importing, and the engine that fires plugin
 * actions. Each test stores its data directly through IoToolHelper and ActionStore, launches the
 * main activity with start(), reaches the screens through helpers that click and open the started
 * activities, then checks stored JSON rows, toasts, files under the data directory and the intents
 * the action plugin records. Engine tests let real time pass with waitFor while the main looper
 * runs, because triggers are compared with the clock. Every recipe built by recipe() gets its own
 * trigger row and its own copy of the Note action.
 */
package io.mellevex.iotoolapp;

import static io.mellevex.iotoolapp.AppHost.assertShared;
import static io.mellevex.iotoolapp.AppHost.rows;
import static io.mellevex.iotoolapp.AppHost.set;
import static io.mellevex.iotoolapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.example.actionplugin.IoToolActionProvider;
import org.example.actionplugin.IoToolActionProviderNote;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotoolapp.activity.MainActivity;
import io.mellevex.iotoolapp.activity.RecipeActivity;
import io.mellevex.iotoolapp.service.RecipeService;

/** Issue 10: recipes, from the drawer's recipe list, the editor and the detail, and the recipe engine. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /**
     * A sensor trigger: it fires when the maximum of the X reading over 10 seconds exceeds 5,
     * checked every second.
     */
    static final String SHAKE = "{\"name\":\"Shake\",\"description\":\"\",\"type\":\"TT1\",\"created\":1,\"function\":\"MAX\","
            + "\"sensor\":\"AccelerometerX@StarterSensor\",\"comparator\":\">\",\"value\":\"5\",\"scope\":\"10\","
            + "\"scopeUnits\":\"seconds\",\"interval\":\"1\",\"intervalUnits\":\"seconds\"}";
    /**
     * A user action calling the plugin's Note provider with one string parameter, hello.
     */
    static final String NOTE = "{\"name\":\"Note\",\"createdon\":1,\"actions\":[{\"package\":\"org.example.actionplugin\","
            + "\"classname\":\"IoToolActionProviderNote\",\"params\":[{\"type\":\"io.mellevex.iotool.actions.input.ActionInputString\","
            + "\"value\":\"hello\"}]}]}";

    /**
     * A fresh host per test, set in prepare; main is set only once start() has launched the
     * activity.
     */
    AppHost host;
    Activity main;

    @Before
    public void prepare() {
        // Async tasks run inline, so lists and imports are done when the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = new AppHost();
        // Creates the app databases before any test stores triggers, actions or recipes.
        IoToolHelper.initDatabases(host.app);
    }

    // ---- the jobs ----

    @Test
    public void drawerOpensTheListOfStoredRecipes() throws Exception {
        // Rows appear in the order the recipes were stored, with the description as subtitle.
        recipe("Wake", "at seven", SHAKE, 1);
        recipe("Sleep", "", SHAKE, 0);
        start();
        ViewGroup rows = rows(recipeList());
        assertEquals(2, rows.getChildCount());
        assertEquals("Wake", text(rows.getChildAt(0), R.id.title));
        assertEquals("at seven", text(rows.getChildAt(0), R.id.subtitle));
        assertEquals("Sleep", text(rows.getChildAt(1), R.id.title));
    }

    @Test
    public void createdFromTheListWithTheTriggerAndActionPicked() throws Exception {
        long trigger = IoToolHelper.saveTrigger(host.app, SHAKE);
        int action = ActionStore.insertAction(IoToolHelper.getDataDirName(host.app), NOTE);
        start();
        Activity list = recipeList();
        shadowOf(list).clickMenuItem(R.id.recipe_add);
        Activity form = host.open(shadowOf(list).getNextStartedActivity());
        // Each pick opens the picker, selects its first row and hands the result back; the stored
        // ids must then be those of the only trigger and action.
        pick(form, R.id.recipe_trigger, R.id.btn_select);
        pick(form, R.id.recipe_action, R.id.action_select);
        assertEquals("Shake", text(form, R.id.recipe_trigger));
        assertEquals("Note", text(form, R.id.recipe_action));
        set(form, R.id.recipe_name, "Wake");
        set(form, R.id.recipe_description, "at seven");
        form.findViewById(R.id.recipe_save).performClick();

        assertTrue(form.isFinishing());
        assertUpdateSent();
        JSONObject stored = new JSONObject(onlyRecipe());
        assertEquals("Wake", stored.getString("name"));
        assertEquals("at seven", stored.getString("description"));
        assertEquals(trigger, stored.getLong("trigger"));
        assertEquals(action, stored.getInt("action"));
        // A new recipe is stored as active.
        assertEquals(1, stored.getInt("active"));
    }

    @Test
    public void editedFromTheDetailReplacesTheRowAndShowsInTheDetail() throws Exception {
        long id = recipe("Wake", "", SHAKE, 1);
        start();
        Activity detail = detail(recipeList(), 0);
        shadowOf(detail).clickMenuItem(R.id.recipe_edit);
        // The form is started for a result, so the detail can be given the form's result and
        // refresh its name.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        Activity form = host.open(edit.intent);
        assertEquals("Wake", text(form, R.id.recipe_name));
        assertEquals("Shake", text(form, R.id.recipe_trigger));
        assertEquals("Note", text(form, R.id.recipe_action));
        set(form, R.id.recipe_name, "Wake up");
        form.findViewById(R.id.recipe_save).performClick();
        assertUpdateSent();
        shadowOf(detail).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals("Wake up", text(detail, R.id.text_recipe_name));
        JSONObject stored = new JSONObject(onlyRecipe());
        // Editing keeps the stored id and replaces the row instead of adding one.
        assertEquals(id, stored.getLong("id"));
        assertEquals("Wake up", stored.getString("name"));
    }

    @Test
    public void detailSummarisesTriggerAndAction() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity detail = detail(recipeList(), 0);
        assertEquals("Wake", text(detail, R.id.text_recipe_name));
        // The summary joins the trigger name and action name in a fixed two-line sentence.
        assertEquals("WHEN Shake TRIGGERS\nEXECUTE Note", text(detail, R.id.text_recipe_summary));
    }

    @Test
    public void activateButtonTogglesTheStoredFlag() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity detail = detail(recipeList(), 0);
        assertEquals(detail.getString(R.string.recipe_active), text(detail, R.id.text_recipe_active));
        // Each click flips the stored active flag, 1 to 0 and back, and switches the labels
        // between active and activate.
        detail.findViewById(R.id.btn_activate).performClick();
        assertEquals(0, new JSONObject(onlyRecipe()).getInt("active"));
        assertEquals(detail.getString(R.string.recipe_activate), text(detail, R.id.btn_activate));
        assertUpdateSent();
        detail.findViewById(R.id.btn_activate).performClick();
        assertEquals(1, new JSONObject(onlyRecipe()).getInt("active"));
        assertEquals(detail.getString(R.string.recipe_active), text(detail, R.id.text_recipe_active));
    }

    @Test
    public void deletedFromTheDetail() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity detail = detail(recipeList(), 0);
        shadowOf(detail).clickMenuItem(R.id.recipe_delete);
        assertTrue(IoToolHelper.getRecipes(host.app).isEmpty());
        assertTrue(detail.isFinishing());
        assertUpdateSent();
    }

    @Test
    public void selectedRecipesDeletedFromTheList() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        recipe("Sleep", "", SHAKE, 1);
        recipe("Nap", "", SHAKE, 1);
        start();
        Activity list = recipeList();
        // Selection keeps positions 0 and 2, so deleting leaves only the middle recipe, Sleep.
        select(list, 0, 2);
        list.findViewById(R.id.recipe_action_delete).performClick();
        host.idle(0);
        assertEquals(1, IoToolHelper.getRecipes(host.app).size());
        assertEquals("Sleep", new JSONObject(onlyRecipe()).getString("name"));
        assertEquals(1, rows(list).getChildCount());
        assertUpdateSent();
    }

    @Test
    public void sharedFromTheDetailWithItsTriggerAndAction() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity detail = detail(recipeList(), 0);
        shadowOf(detail).clickMenuItem(R.id.recipe_share);
        host.idle(0);
        File file = new File(IoToolHelper.getDataDir(host.app), "Txt/recipe.txt");
        List<String> lines = Files.readAllLines(file.toPath());
        // The shared file has five lines: the recipes array without ids, a [TRIGGERS] header, the
        // triggers array, an [ACTIONS] header and the actions array.
        assertEquals(5, lines.size());
        assertEquals("Wake", new JSONArray(lines.get(0)).getJSONObject(0).getString("name"));
        assertFalse(new JSONArray(lines.get(0)).getJSONObject(0).has("id"));
        assertEquals("[TRIGGERS]", lines.get(1));
        assertEquals("Shake", new JSONArray(lines.get(2)).getJSONObject(0).getString("name"));
        assertEquals("[ACTIONS]", lines.get(3));
        // The action is written out exactly as stored, matching the NOTE JSON.
        assertEquals(new JSONObject(NOTE).toString(), new JSONArray(lines.get(4)).getJSONObject(0).toString());
        assertShared(shadowOf(host.app).getNextStartedActivity(), file);
    }

    @Test
    public void selectedRecipesSharedFromTheList() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        recipe("Sleep", "", SHAKE, 1);
        start();
        Activity list = recipeList();
        select(list, 0, 1);
        list.findViewById(R.id.recipe_action_share).performClick();
        host.idle(0);
        File file = new File(IoToolHelper.getDataDir(host.app), "Txt/recipes.txt");
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(2, new JSONArray(lines.get(0)).length());
        assertEquals(2, new JSONArray(lines.get(2)).length());
        assertEquals("Note", new JSONArray(lines.get(4)).getJSONObject(1).getString("name"));
        assertShared(shadowOf(list).getNextStartedActivity(), file);
    }

    @Test
    public void sharedAndImportedBackEachRowIsStoredOnce() throws Exception {
        // An extra action named Other is stored first, so two actions exist before the round trip.
        ActionStore.insertAction(IoToolHelper.getDataDirName(host.app), NOTE.replace("Note", "Other"));
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity list = recipeList();
        select(list, 0);
        list.findViewById(R.id.recipe_action_share).performClick();
        host.idle(0);
        shadowOf(list).clickMenuItem(R.id.recipe_import);
        host.idle(0);
        // Importing the file just shared finds the recipe, trigger and action already stored and
        // skips all three, so counts stay at 1, 1 and 2.
        assertEquals("0 items imported ; 3 items skipped ; at least 0 items had errors", ShadowToast.getTextOfLatestToast());
        assertEquals(1, IoToolHelper.getRecipes(host.app).size());
        assertEquals(1, IoToolHelper.getTriggers(host.app).size());
        assertEquals(2, ActionStore.listActions(host.app, IoToolHelper.getDataDirName(host.app), null).size());
    }

    @Test
    public void sensorRecipeFiresThePluginActionWhileRecording() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        // Binding tiles to the reading and to the trigger, recipe and action extension readings
        // makes recording cover all four, so their pulses are written.
        assignButtons("AccelerometerX@StarterSensor", "Shake@ExtensionTriggers", "Wake@ExtensionRecipes", "Note@ExtensionActions");
        start();
        assertNotNull(host.service(RecipeService.class));
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        // Two readings of 9 are 1.1 s apart so the one-second check sees a maximum above 5; then
        // the test waits up to 4 s for the plugin to be called.
        host.accelerate(9, 0, 0);
        Thread.sleep(1100);
        host.accelerate(9, 0, 0);
        waitFor(System.currentTimeMillis() + 4000, () -> !IoToolActionProvider.received.isEmpty());
        host.idle(1);

        Intent received = IoToolActionProvider.received.get(0);
        assertEquals(IoToolActionProviderNote.class.getName(), received.getComponent().getClassName());
        // The plugin receives the parameter under iotool:valuekey0 and the data folder in its
        // extras bundle.
        assertEquals("hello", received.getBundleExtra("io.mellevex.iotool.extras.IoToolActionReceiverData").getString("iotool:valuekey0"));
        assertEquals(IoToolHelper.getDataDirName(host.app), received.getBundleExtra("io.mellevex.iotool.extras.IoToolActionReceiverExtras")
                .getString("io.mellevex.iotool.FileDirExtra"));
        // Trigger, recipe and action each record a 1 and then a 0, so each series starts with 1.0
        // 0.0.
        assertTrue(pulses("Shake@ExtensionTriggers").startsWith("1.0 0.0"));
        assertTrue(pulses("Wake@ExtensionRecipes").startsWith("1.0 0.0"));
        assertTrue(pulses("Note@ExtensionActions").startsWith("1.0 0.0"));
    }

    @Test
    public void scheduleRecipeFiresAtItsTimeOnItsDay() throws Exception {
        // A one-time schedule five seconds ahead must fire once, checked until 1.5 s after its
        // time.
        Calendar at = soon();
        recipe("Wake", "", schedule(at), 1);
        start();
        waitFor(at.getTimeInMillis() + 1500, () -> !IoToolActionProvider.received.isEmpty());
        assertEquals(1, IoToolActionProvider.received.size());
    }

    @Test
    public void deactivatedInTheDetailItDoesNotFire() throws Exception {
        Calendar at = soon();
        recipe("Wake", "", schedule(at), 1);
        start();
        // Switching the recipe off in the detail before its time must stop it firing.
        detail(recipeList(), 0).findViewById(R.id.btn_activate).performClick();
        waitFor(at.getTimeInMillis() + 1500, () -> !IoToolActionProvider.received.isEmpty());
        assertTrue(IoToolActionProvider.received.isEmpty());
    }

    @Test
    public void extensionProvidersListStoredTriggersRecipesAndActionsAsReadings() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        // Each extension content provider must list exactly one reading, named after the stored
        // item with its provider's suffix.
        assertEquals("Shake@ExtensionTriggers", reading("IoToolSensorServiceExtensionTriggersProvider"));
        assertEquals("Wake@ExtensionRecipes", reading("IoToolSensorServiceExtensionRecipesProvider"));
        assertEquals("Note@ExtensionActions", reading("IoToolSensorServiceExtensionActionsProvider"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void formChecksThePicksAndTheNameBeforeSaving() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        // Saving a blank form that has a name but no picked trigger is refused with the
        // select-trigger toast.
        Activity blank = host.open(new Intent(host.app, RecipeActivity.class));
        set(blank, R.id.recipe_name, "Sleep");
        blank.findViewById(R.id.recipe_save).performClick();
        assertEquals(blank.getString(R.string.err_select_trigger), ShadowToast.getTextOfLatestToast());
        Activity form = host.open(shadowOf(detailWithMenu(R.id.recipe_edit)).getNextStartedActivityForResult().intent);
        set(form, R.id.recipe_name, "");
        form.findViewById(R.id.recipe_save).performClick();
        assertEquals("Name field must not be empty!", ShadowToast.getTextOfLatestToast());
        set(form, R.id.recipe_name, "a/b");
        form.findViewById(R.id.recipe_save).performClick();
        assertEquals(form.getString(R.string.err_invalid_name), ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing() || form.isFinishing());
        assertEquals("Wake", new JSONObject(onlyRecipe()).getString("name"));
    }

    @Test
    public void importAddsOnlyWhatIsNotStored() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        Activity list = recipeList();
        select(list, 0);
        list.findViewById(R.id.recipe_action_share).performClick();
        host.idle(0);
        // Deletes the action with id "1", which the test takes to be the only stored Note, so the
        // import adds it back and skips the recipe and trigger.
        ActionStore.deleteActions(new String[]{"1"}, IoToolHelper.getDataDirName(host.app));
        shadowOf(list).clickMenuItem(R.id.recipe_import);
        host.idle(0);
        assertEquals("1 items imported ; 2 items skipped ; at least 0 items had errors", ShadowToast.getTextOfLatestToast());
        List actions = ActionStore.listActions(host.app, IoToolHelper.getDataDirName(host.app), null);
        assertEquals(1, actions.size());
        // The restored action must equal the NOTE JSON exactly.
        assertEquals(new JSONObject(NOTE).toString(), ((UserDefinedAction) actions.get(0))
                .readJson(host.app, IoToolHelper.getDataDirName(host.app)).toString());
    }

    @Test
    public void dateRecipeComparesNowWithItsDateAndFiresOnce() throws Exception {
        // With the date one minute back, the > recipe holds now and the < recipe does not, so only
        // one fire occurs; a once trigger keeps it at one.
        recipe("After", "", date(">", System.currentTimeMillis() - 60000), 1);
        recipe("Before", "", date("<", System.currentTimeMillis() - 60000), 1);
        start();
        waitFor(System.currentTimeMillis() + 1000, () -> false);
        assertEquals(1, IoToolActionProvider.received.size());
    }

    @Test
    public void repeatedDateRecipeWaitsItsIntervalBetweenFires() throws Exception {
        // A repeated date trigger with a one-hour interval fires once at first and cannot fire
        // again within 2.5 s.
        recipe("Hourly", "", new JSONObject(date(">", System.currentTimeMillis() - 60000)).put("trigger", "repeatedly")
                .put("interval", "1").put("intervalUnits", "hours").toString(), 1);
        start();
        waitFor(System.currentTimeMillis() + 2500, () -> false);
        assertEquals(1, IoToolActionProvider.received.size());
    }

    @Test
    public void sensorRecipeAsksForRecordingOnlyWhenItIsSwitchedOff() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        assertNull(ShadowToast.getLatestToast());
        // No toast appears while database logging is on; once logging is off, switching a sensor
        // recipe off and on must warn that sensor triggers need recording.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean(host.app.getString(R.string.preference_key_logdb), false).commit();
        Activity detail = detail(recipeList(), 0);
        detail.findViewById(R.id.btn_activate).performClick();
        detail.findViewById(R.id.btn_activate).performClick();
        host.idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have active triggers based on sensor readings."));
    }

    @Test
    public void stopCommandEndsTheEngine() throws Exception {
        Calendar at = soon();
        recipe("Wake", "", schedule(at), 1);
        start();
        // The static stop call ends the recipe service, and the schedule due shortly after must
        // then not fire.
        MainActivity.stopRecipeService(main);
        host.idle(0);
        assertNull(host.service(RecipeService.class));
        waitFor(at.getTimeInMillis() + 1500, () -> false);
        assertTrue(IoToolActionProvider.received.isEmpty());
    }

    // ---- helpers ----

    private void start() {
        main = host.launch();
    }

    /** Stores the trigger and the plug-in's Note action, and a recipe joining them. */
    private long recipe(String name, String description, String trigger, int active) throws Exception {
        // Every call stores a new trigger row and a new Note action, so two recipes mean two
        // triggers and two actions.
        long triggerId = IoToolHelper.saveTrigger(host.app, trigger);
        int actionId = ActionStore.insertAction(IoToolHelper.getDataDirName(host.app), NOTE);
        return IoToolHelper.saveRecipe(host.app, new JSONObject().put("name", name).put("description", description)
                .put("created", 1).put("trigger", triggerId).put("action", actionId).put("active", active).toString());
    }

    /**
     * Builds a once schedule at the given time; days maps Calendar's day, Sunday 1 to Saturday 7,
     * to a Monday-first index: Monday (2+5)%7 = 0, Sunday (1+5)%7 = 6.
     */
    private static String schedule(Calendar at) throws Exception {
        return new JSONObject().put("name", "Daily").put("description", "").put("type", "TT3").put("created", 1)
                .put("date", at.getTimeInMillis()).put("trigger", "once")
                .put("days", String.valueOf((at.get(Calendar.DAY_OF_WEEK) + 5) % 7)).toString();
    }

    /**
     * Builds a once date trigger comparing now with when; an empty interval with seconds units.
     */
    private static String date(String comparator, long when) throws Exception {
        return new JSONObject().put("name", "Date").put("description", "").put("type", "TT2").put("created", 1)
                .put("comparator", comparator).put("date", when).put("trigger", "once").put("interval", "")
                .put("intervalUnits", "seconds").toString();
    }

    /** A whole second a few seconds from now, time enough to start and open the screens first. */
    private static Calendar soon() {
        Calendar at = new GregorianCalendar();
        // Five seconds ahead with the milliseconds zeroed, so the trigger time is a whole second.
        at.add(Calendar.SECOND, 5);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private void assignButtons(String... readings) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(host.app).edit();
        // Tile i gets the i-th reading through the indexed button and button-type keys, the same
        // keys the main screen reads.
        for (int i = 0; i < readings.length; i++) {
            editor.putString(host.app.getString(R.string.preference_key_btn) + i, readings[i]);
            editor.putString(host.app.getString(R.string.preference_key_btn_type) + i, "Reading");
        }
        editor.commit();
    }

    /** Lets real time pass (the engine compares with the clock) and the main looper run, until done or the time is past. */
    private void waitFor(long until, BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time and advances the main looper by one second; the
        // loop returns early once done holds, or runs to until when done is always false.
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The values recorded under a reading, oldest first. */
    private String pulses(String reading) {
        DataReader reader = new DataReader(reading, IoToolHelper.getDataDir(host.app));
        // Rows with a positive timestamp, ordered by timestamp.
        reader.queryDefault("timestamp>0", "timestamp", false);
        StringBuilder values = new StringBuilder();
        // An empty reading gives an empty string; the values are joined with spaces and the
        // trailing space trimmed.
        if (reader.getTotalCount() > 0 && reader.moveFirst()) {
            do {
                values.append(reader.getValue()).append(' ');
            } while (reader.moveNext());
        }
        reader.close();
        return values.toString().trim();
    }

    /** The only reading id an Extension provider lists. */
    private String reading(String provider) {
        Cursor cursor = host.app.getContentResolver().query(Uri.parse("content://io.mellevex.iotoolapp." + provider + "/readings"),
                null, null, null, null);
        // The provider must list exactly one reading row; its id column is returned.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String id = cursor.getString(cursor.getColumnIndex("id"));
        cursor.close();
        return id;
    }

    private String onlyRecipe() {
        List recipes = IoToolHelper.getRecipes(host.app);
        assertEquals(1, recipes.size());
        // Fails unless exactly one recipe is stored, then returns its JSON text.
        return (String) recipes.get(0);
    }

    private void assertUpdateSent() {
        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        // The last broadcast sent must carry the Update command, telling the services to reload
        // recipes.
        assertEquals("Update", sent.get(sent.size() - 1).getStringExtra("io.mellevex.iotool.ServiceCommandType"));
    }

    /** Picks the first row of a picker list through its detail's select button and hands the result back. */
    @SuppressWarnings("unchecked")
    private void pick(Activity form, int field, int select) throws Exception {
        form.findViewById(field).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The picker class named in the intent is built and set up directly, without going through
        // the host.
        ActivityController<Activity> list = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(pick.getComponent().getClassName()), pick).setup();
        host.idle(0);
        // The first row's detail has the select button that sets the picker's result.
        detail(list.get(), 0).findViewById(select).performClick();
        list.pause().resume();
        // Hands the picker's result code and intent back to the form as if it returned from that
        // start.
        shadowOf(form).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
    }

    private Activity recipeList() {
        main.findViewById(R.id.nav_preview_recipes).performClick();
        return host.open(shadowOf(main).getNextStartedActivity());
    }

    private Activity detail(Activity list, int position) {
        // Clicking a row starts its detail, which is then opened from that intent.
        rows(list).getChildAt(position).performClick();
        return host.open(shadowOf(list).getNextStartedActivity());
    }

    private Activity detailWithMenu(int item) {
        Activity detail = detail(recipeList(), 0);
        shadowOf(detail).clickMenuItem(item);
        return detail;
    }

    private void select(Activity list, int... positions) {
        // A long press on the first position starts selection; plain clicks on the others add them
        // to it.
        rows(list).getChildAt(positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) {
            rows(list).getChildAt(positions[i]).performClick();
        }
    }

    @Test
    public void deletingAnEmptyIdListKeepsEveryRecipe() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        // An empty id array deletes nothing, reports 0 and keeps the stored recipe.
        assertEquals(0, IoToolHelper.deleteRecipes(host.app, new String[0]));
        assertEquals(1, IoToolHelper.getRecipes(host.app).size());
    }

    @Test
    public void importGoesOnPastAnActionHoldingOnlyItsId() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        // A hand-written file whose action list starts with an object holding only an id, followed
        // by an Other action.
        Files.write(new File(IoToolHelper.getDataDir(host.app), "Txt/recipes.txt").toPath(),
                ("[]\n[TRIGGERS]\n[]\n[ACTIONS]\n[{\"id\":1}," + NOTE.replace("Note", "Other") + "]").getBytes());
        shadowOf(recipeList()).clickMenuItem(R.id.recipe_import);
        host.idle(0);
        // Import must skip the id-only object and still store Other, next to the recipe's Note,
        // giving two actions.
        assertEquals(2, ActionStore.listActions(host.app, IoToolHelper.getDataDirName(host.app), null).size());
    }

    @Test
    public void sensorRecipeCheckedWithoutReadingsLeavesTheReadingClosed() throws Exception {
        recipe("Wake", "", SHAKE, 1);
        start();
        // A sensor recipe checked for 2.5 s with no recording must leave no open handle on the X
        // reading's database file.
        waitFor(System.currentTimeMillis() + 2500, () -> false);
        assertEquals("[]", AppHost.openFiles(new File(IoToolHelper.getDataDir(host.app), "AccelerometerX@StarterSensor.sqlite")).toString());
    }
}
