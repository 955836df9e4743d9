/*
 * Drives the trigger screens end to end through AppHost, from the drawer's trigger list through
 * the type chooser, the sensor, time and schedule forms, the detail screen and the recipe picker.
 * Activities are opened from the intents the previous screen started, and results are handed back
 * by hand with receiveResult. Each test works on fresh storage, where saved triggers take ids 1,
 * 2, 3 in save order; the fixtures and several assertions rely on that numbering. The later tests
 * pin down the underlying rules: how functions and comparators decide a verdict, weekday indexes,
 * form validation, share and import, and timing under a late main looper.
 */
package io.mellevex.iotoolapp;

import static io.mellevex.iotoolapp.AppHost.assertShared;
import static io.mellevex.iotoolapp.AppHost.rows;
import static io.mellevex.iotoolapp.AppHost.set;
import static io.mellevex.iotoolapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotoolapp.activity.MultiSelectAdapter;
import io.mellevex.iotoolapp.activity.MultiSelectItem;
import io.mellevex.iotoolapp.activity.RecipeActivity;
import io.mellevex.iotoolapp.activity.TriggerActivity;
import io.mellevex.iotoolapp.activity.TriggerListActivity;
import io.mellevex.iotoolapp.model.Trigger;
import io.mellevex.iotoolapp.task.ImportTriggersTask;

/** Issue 8: triggers, from the drawer's trigger list, the chooser, the three forms and the detail. */
@RunWith(RobolectricTestRunner.class)
public class TriggersTest {

    /**
     * Sensor trigger fixture: AVG of AccelerometerX above 4 over the last 1 hours, checked every
     * 10 seconds.
     */
    static final String SHAKE = "{\"name\":\"Shake\",\"description\":\"x\",\"type\":\"TT1\",\"created\":1,"
            + "\"function\":\"AVG\",\"sensor\":\"AccelerometerX@StarterSensor\",\"comparator\":\">\",\"value\":\"4\","
            + "\"scope\":\"1\",\"scopeUnits\":\"hours\",\"interval\":\"10\",\"intervalUnits\":\"seconds\"}";
    /**
     * The month index 2 counts from zero, so the detail summary shows this date with month 3, and
     * the time prints without padding as 14:5:7.
     */
    static final String ALARM = "{\"name\":\"Alarm\",\"description\":\"\",\"type\":\"TT2\",\"created\":1,\"comparator\":\"<\","
            + "\"date\":" + new GregorianCalendar(2024, 2, 3, 14, 5, 7).getTimeInMillis()
            + ",\"trigger\":\"once\",\"interval\":\"\",\"intervalUnits\":\"seconds\"}";
    /**
     * Days "0,2" are form indexes, where 0 is Monday, so the detail reads Monday, Wednesday.
     */
    static final String WEEKLY = "{\"name\":\"Weekly\",\"description\":\"\",\"type\":\"TT3\",\"created\":1,"
            + "\"date\":" + new GregorianCalendar(2024, 2, 3, 14, 5, 7).getTimeInMillis() + ",\"trigger\":\"once\",\"days\":\"0,2\"}";

    AppHost host;
    Activity main;

    @Before
    public void launch() {
        // AsyncTasks run inline on the calling thread, so loading, sharing and import tasks finish
        // before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = new AppHost();
        main = host.launch();
    }

    // ---- the jobs ----

    @Test
    public void drawerOpensTheListOfStoredTriggers() {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        ViewGroup rows = rows(triggerList());
        // Rows keep save order, so the first saved trigger is row 0.
        assertEquals(2, rows.getChildCount());
        assertEquals("Shake", text(rows.getChildAt(0), R.id.title));
        assertEquals("Alarm", text(rows.getChildAt(1), R.id.title));
    }

    @Test
    public void sensorTriggerPicksItsReadingTestRunsOnRecordedDataAndSaves() {
        // Records 2, 4 and 9 as X, so the form's test run has data in scope.
        record(2, 4, 9);
        Activity form = newForm(0);
        form.findViewById(R.id.trigger_sensor).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity chooser = host.open(pick);
        ViewGroup readings = chooser.findViewById(R.id.tabreadings);
        // Group 3, child 0 of the readings tab is the entry that the form then shows as
        // AccelerometerX@StarterSensor.
        pickChild((ExpandableListView) readings.getChildAt(0), 3, 0);
        // The chooser's result is delivered by hand, because nothing passes it back to the form
        // automatically.
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("AccelerometerX@StarterSensor", text(form, R.id.trigger_sensor));
        fillSensorForm(form, 4, 5, "4");
        // AVG of 2, 4, 9 is 15 / 3 = 5.0, which is greater than 4, so the verdict is TRUE.
        assertTrue(testRun(form).startsWith("TRIGGER RESULT = TRUE \n val = 5.0 "));

        Trigger saved = save(form, "Shake");
        assertEquals("AccelerometerX@StarterSensor", saved.getSensor());
        assertEquals("AVG", saved.getFunction());
        assertEquals("hours", saved.getScopeUnits());
    }

    @Test
    public void timeTriggerRunOnceComparesNowWithItsDateAndSaves() {
        Activity form = newForm(1);
        Calendar tomorrow = new GregorianCalendar();
        // Noon tomorrow is always in the future, whatever time the test runs.
        tomorrow.add(Calendar.DATE, 1);
        set(form, R.id.time_trigger_day, tomorrow.get(Calendar.DATE));
        set(form, R.id.time_trigger_month, tomorrow.get(Calendar.MONTH) + 1);
        set(form, R.id.time_trigger_year, tomorrow.get(Calendar.YEAR));
        set(form, R.id.time_trigger_hour, 12);
        set(form, R.id.time_trigger_minute, 0);
        set(form, R.id.time_trigger_second, 0);
        // A new time form leaves its interval empty.
        assertEquals("", text(form, R.id.time_trigger_interval));

        // Position 5 is the ">" comparator, as the edit test below confirms. Now is not later than
        // noon tomorrow, so even after idling nothing fires.
        choose(form, R.id.time_trigger_comparator, 5);
        execute(form, R.id.time_trigger_execute);
        host.idle(2);
        assertEquals("", text(form, R.id.time_trigger_verdict));
        // Cancel stops the running check before the comparator changes.
        form.findViewById(R.id.time_trigger_cancel).performClick();
        // Position 1 is "<"; now is earlier than noon tomorrow, so the trigger fires as soon as it
        // is executed.
        choose(form, R.id.time_trigger_comparator, 1);
        execute(form, R.id.time_trigger_execute);
        assertTrue(text(form, R.id.time_trigger_verdict).startsWith("TRIGGER FIRED at "));
        // After firing, the Execute button is visible again.
        assertEquals(View.VISIBLE, form.findViewById(R.id.time_trigger_execute).getVisibility());

        Trigger saved = save(form, "Alarm");
        assertEquals("<", saved.getComparator());
        assertEquals("once", saved.getTrigger());
        // The saved date is noon tomorrow in the local zone, built from the same day, month and
        // year fields.
        assertEquals(new GregorianCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DATE), 12, 0, 0).getTimeInMillis(), saved.getDate());
    }

    @Test
    public void scheduleTriggerFiresAtItsTimeOnTheCheckedDayAndSaves() throws Exception {
        Activity form = newForm(2);
        Calendar at = new GregorianCalendar();
        // Two seconds ahead leaves time to fill the fields and start execution before that moment
        // comes.
        at.add(Calendar.SECOND, 2);
        set(form, R.id.schedule_trigger_hour, at.get(Calendar.HOUR_OF_DAY));
        set(form, R.id.schedule_trigger_minute, at.get(Calendar.MINUTE));
        set(form, R.id.schedule_trigger_second, at.get(Calendar.SECOND));
        execute(form, R.id.schedule_trigger_execute);
        waitFor(at, () -> !text(form, R.id.schedule_trigger_verdict).isEmpty());
        assertTrue(text(form, R.id.schedule_trigger_verdict).startsWith("TRIGGER FIRED at "));

        Trigger saved = save(form, "Weekly");
        // Only today's box starts checked, so days holds only today's index.
        assertEquals(String.valueOf(todayIndex()), saved.getDays());
        // The form keeps whole seconds, so only the second parts are compared.
        assertEquals(at.getTimeInMillis() / 1000, saved.getDate() / 1000);
    }

    @Test
    public void detailShowsEachTypesFieldsWithTheHourOfDay() {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        IoToolHelper.saveTrigger(main, WEEKLY);
        Activity list = triggerList();
        // Summaries in save order: SHAKE, ALARM and then WEEKLY.
        String[] summaries = {"IF AVG(AccelerometerX@StarterSensor) > 4 IN LAST 1 hours",
                "IF TIME < 3.3.2024 14:5:7", "AT 14:5:7 ON Monday, Wednesday"};
        for (int i = 0; i < 3; i++) {
            Activity detail = detail(list, i);
            assertEquals(summaries[i], text(detail, R.id.text_trigger_summary));
            // The detail was reached from the drawer, not through a picker, so its select button
            // stays hidden.
            assertEquals(View.GONE, detail.findViewById(R.id.btn_select).getVisibility());
        }
    }

    @Test
    public void editFromTheDetailReplacesTheRowAndTheDetailShowsIt() {
        IoToolHelper.saveTrigger(main, ALARM);
        // A recipe that points at trigger 1, which lets the test check that editing the trigger
        // leaves the recipe untouched.
        String recipe = "{\"name\":\"R\",\"description\":\"\",\"created\":1,\"trigger\":1,\"action\":1,\"active\":0}";
        IoToolHelper.saveRecipe(main, recipe);
        Activity detail = detail(triggerList(), 0);
        shadowOf(detail).clickMenuItem(R.id.trigger_edit);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity form = host.open(edit);
        assertEquals("Alarm", text(form, R.id.time_trigger_name));
        choose(form, R.id.time_trigger_comparator, 5);
        set(form, R.id.time_trigger_name, "Wake");
        form.findViewById(R.id.time_trigger_save).performClick();
        // The form's result is passed to the detail by hand, which then shows the edited values.
        shadowOf(detail).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals("Wake", text(detail, R.id.text_trigger_name));
        // The edit switched the comparator to ">" and kept the date.
        assertEquals("IF TIME > 3.3.2024 14:5:7", text(detail, R.id.text_trigger_summary));
        assertEquals(1, IoToolHelper.getTriggers(main).size());
        String trigger = stored(IoToolHelper.getTriggers(main));
        // The edit replaces row 1 in place rather than adding a row, so the id stays 1.
        assertTrue(trigger.contains("\"name\":\"Wake\"") && trigger.endsWith("\"id\":1}"));
        // A stored recipe ends with its id as the last key, so the expected text is the input with
        // ,"id":1 before the closing brace.
        assertEquals(recipe.replace("}", ",\"id\":1}"), stored(IoToolHelper.getRecipes(main)));
    }

    @Test
    public void deleteFromTheDetailAfterConfirmingAlsoDeletesItsRecipes() {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        // Recipes R1 and R2 point at Shake and Alarm.
        recipesFor(1, 2);
        Activity detail = detail(triggerList(), 0);
        shadowOf(detail).clickMenuItem(R.id.trigger_delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation message tells the user that the trigger's recipes will go too.
        assertEquals(main.getString(R.string.confirm_delete_recipes), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the delete that was started by the positive button finish.
        host.idle(0);
        assertTrue(detail.isFinishing());
        assertEquals(1, IoToolHelper.getTriggers(main).size());
        assertTrue(stored(IoToolHelper.getTriggers(main)).contains("Alarm"));
        assertEquals(1, IoToolHelper.getRecipes(main).size());
        // Deleting Shake removed R1 and kept R2, whose trigger is Alarm.
        assertTrue(stored(IoToolHelper.getRecipes(main)).contains("\"trigger\":2"));
    }

    @Test
    public void deleteSeveralFromTheListAlsoDeletesTheirRecipes() {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        IoToolHelper.saveTrigger(main, WEEKLY);
        recipesFor(1, 2, 3);
        Activity list = triggerList();
        // Long-clicking row 0 and then clicking row 2 selects Shake and Weekly.
        select(list, 0, 2);
        list.findViewById(R.id.trigger_action_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Alarm", text(rows(list).getChildAt(0), R.id.title));
        assertEquals(1, IoToolHelper.getTriggers(main).size());
        assertEquals(1, IoToolHelper.getRecipes(main).size());
        // Of the three recipes, only R2 remains, because its trigger Alarm was not selected.
        assertTrue(stored(IoToolHelper.getRecipes(main)).contains("\"trigger\":2"));
    }

    @Test
    public void shareOneFromTheDetailWritesTriggerTxtAndOffersIt() throws Exception {
        IoToolHelper.saveTrigger(main, ALARM);
        Activity list = triggerList();
        shadowOf(detail(list, 0)).clickMenuItem(R.id.trigger_share);
        host.idle(0);
        // Sharing one trigger writes trigger.txt, while sharing several, as in the next test,
        // writes triggers.txt.
        File file = new File(IoToolHelper.getDataDir(main), "Txt/trigger.txt");
        JSONArray shared = new JSONArray(ImportTriggersTask.readFileText(file));
        assertEquals(1, shared.length());
        assertSameFields(ALARM, shared.getJSONObject(0));
        // The chooser is started from the list, not from the detail.
        assertShared(shadowOf(list).getNextStartedActivity(), file);
    }

    @Test
    public void shareSeveralFromTheListWritesTriggersTxtAndOffersIt() throws Exception {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        IoToolHelper.saveTrigger(main, WEEKLY);
        Activity list = triggerList();
        select(list, 0, 2);
        list.findViewById(R.id.trigger_action_share).performClick();
        host.idle(0);
        File file = new File(IoToolHelper.getDataDir(main), "Txt/triggers.txt");
        JSONArray shared = new JSONArray(ImportTriggersTask.readFileText(file));
        assertEquals(2, shared.length());
        assertSameFields(SHAKE, shared.getJSONObject(0));
        assertSameFields(WEEKLY, shared.getJSONObject(1));
        assertShared(shadowOf(list).getNextStartedActivity(), file);
    }

    @Test
    public void importBringsBackTheSharedTriggersAndSkipsThoseStored() throws Exception {
        IoToolHelper.saveTrigger(main, SHAKE);
        IoToolHelper.saveTrigger(main, ALARM);
        IoToolHelper.saveTrigger(main, WEEKLY);
        Activity list = triggerList();
        // All three triggers are shared, so the file holds everything that will be imported again
        // below.
        select(list, 0, 1, 2);
        list.findViewById(R.id.trigger_action_share).performClick();
        host.idle(0);
        String shared = ImportTriggersTask.readFileText(new File(IoToolHelper.getDataDir(main), "Txt/triggers.txt"));

        shadowOf(list).clickMenuItem(R.id.trigger_import);
        host.idle(0);
        // Every shared trigger still matches a stored one, so all three are skipped.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0 triggers imported ; 3 triggers skipped"));
        // After all three are deleted, the same file imports everything again.
        IoToolHelper.deleteTriggers(main, new String[]{"1", "2", "3"});
        shadowOf(list).clickMenuItem(R.id.trigger_import);
        host.idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("3 triggers imported ; 0 triggers skipped"));
        assertEquals(3, rows(list).getChildCount());
        JSONArray imported = new JSONArray();
        for (Object row : IoToolHelper.getTriggers(main)) {
            JSONObject json = new JSONObject((String) row);
            json.remove("id");
            imported.put(json);
        }
        // Exact text equality shows that import keeps both the order of the triggers and the order
        // of their fields, with only the local id added.
        assertEquals(shared, imported.toString());
    }

    @Test
    public void recipePickerReturnsTheTriggerChosenInTheDetail() {
        IoToolHelper.saveTrigger(main, ALARM);
        ActivityController<RecipeActivity> recipe = Robolectric.buildActivity(RecipeActivity.class).setup();
        recipe.get().findViewById(R.id.recipe_trigger).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(recipe.get()).getNextStartedActivityForResult();
        // The recipe form asks for a trigger with this request code.
        assertEquals(19201, forResult.requestCode);
        Intent pick = forResult.intent;
        // The list opens with the pick intent, which puts it in picker mode, where the detail
        // shows its select button.
        ActivityController<TriggerListActivity> list = Robolectric.buildActivity(TriggerListActivity.class, pick).setup();
        host.idle(0);
        Activity detail = detail(list.get(), 0);
        View select = detail.findViewById(R.id.btn_select);
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        assertTrue(detail.isFinishing());
        // The list ends the pick only when it resumes after the detail closes, so a pause and
        // resume is needed first.
        list.pause().resume();
        assertTrue(list.get().isFinishing());
        // The list's result carries the chosen trigger back into the recipe form.
        shadowOf(recipe.get()).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        assertEquals("Alarm", text(recipe.get(), R.id.recipe_trigger));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void sensorFunctionsAndComparatorsGiveTheirVerdicts() throws Exception {
        record(2, 4, 9);
        JSONObject json = new JSONObject(SHAKE).put("id", 1);
        // The form is opened to edit a stored trigger, passed in as a Parcelable extra with id 1.
        Activity form = host.open(new Intent(main, TriggerActivity.class).putExtra("trigger", Trigger.fromJson(json)));
        String[] values = {"9.0", "2.0", "9.0", "5.0"};   // VALUE (newest), MIN, MAX, AVG of 2, 4, 9
        // Function positions 1 to 4 go through VALUE, MIN, MAX and AVG, and only the value in each
        // verdict is checked.
        for (int function = 1; function <= 4; function++) {
            fillSensorForm(form, function, 3, "5");
            assertTrue(testRun(form).contains(" val = " + values[function - 1] + " "));
        }
        String[] verdicts = {"FALSE", "TRUE", "TRUE", "TRUE", "FALSE"};   // 5.0 < <= = >= > 5
        // With AVG fixed at 5.0, each comparator position from 1 to 5 is checked against 5.
        for (int comparator = 1; comparator <= 5; comparator++) {
            fillSensorForm(form, 4, comparator, "5");
            assertTrue(testRun(form).startsWith("TRIGGER RESULT = " + verdicts[comparator - 1] + " "));
        }
    }

    @Test
    public void weekdayRowsCarryCalendarDaysAndTodayStartsChecked() {
        Activity form = newForm(2);
        List items = ((MultiSelectAdapter) ((ListView) form.findViewById(R.id.daysList)).getAdapter()).items;
        // The rows run from Monday to Sunday, but each carries a Calendar constant, where Sunday
        // is 1 and Monday is 2.
        int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY, Calendar.SUNDAY};
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], ((MultiSelectItem) items.get(i)).getValue());
            assertEquals(i == todayIndex(), ((MultiSelectItem) items.get(i)).isChecked());
        }
    }

    @Test
    public void scheduleRecipeRunsOnlyOnItsCheckedDays() throws Exception {
        Calendar at = new GregorianCalendar();
        at.add(Calendar.SECOND, 2);
        StringBuilder otherDays = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // If today's index is 2, otherDays becomes "0,1,3,4,5,6".
            if (i != todayIndex()) otherDays.append(otherDays.length() > 0 ? "," : "").append(i);
        }
        // Moves the fixture's date to two seconds from now, so the scheduled time of day is about
        // to arrive.
        String weekly = WEEKLY.replaceAll("\"date\":\\d+", "\"date\":" + at.getTimeInMillis());
        IoToolHelper.saveTrigger(main, weekly.replace("0,2", String.valueOf(todayIndex())));
        // Trigger 1 runs only today and trigger 2 only on the other six days.
        IoToolHelper.saveTrigger(main, weekly.replace("0,2", otherDays));
        String dir = IoToolHelper.getDataDirName(main);
        ActionStore.insertAction(dir, "{\"name\":\"Today\",\"createdon\":0,\"actions\":[]}");
        ActionStore.insertAction(dir, "{\"name\":\"Other\",\"createdon\":0,\"actions\":[]}");
        for (int id = 1; id <= 2; id++) {
            // Recipe n links trigger n to action n, so the Today action pairs with today's trigger
            // by insertion order; both recipes are active.
            IoToolHelper.saveRecipe(main, "{\"name\":\"R" + id + "\",\"description\":\"\",\"created\":1,\"trigger\":" + id
                    + ",\"action\":" + id + ",\"active\":1}");
        }
        // The Update command asks the running service to pick up the new active recipes.
        host.app.sendBroadcast(new Intent("io.mellevex.iotool.ServiceCommand").putExtra("io.mellevex.iotool.ServiceCommandType", "Update"));
        File today = new File(IoToolHelper.getDataDir(main), "Today@ExtensionActions.sqlite");
        File other = new File(IoToolHelper.getDataDir(main), "Other@ExtensionActions.sqlite");
        waitFor(at, today::exists);
        assertTrue(today.exists());
        // Only the action whose recipe's trigger lists today ran, which the test sees as the
        // appearance of its sqlite file.
        assertFalse(other.exists());
    }

    @Test
    public void tappingAWeekdaysNameFlipsItsBoxAndTheExecuteButton() {
        Activity form = newForm(2);
        ListView days = form.findViewById(R.id.daysList);
        MultiSelectAdapter adapter = (MultiSelectAdapter) days.getAdapter();
        // Builds today's row directly from the adapter, without laying out the list.
        View row = adapter.getView(todayIndex(), null, days);
        CheckBox box = row.findViewById(R.id.msl_check);
        // The tap lands on the name, not on the box, and still toggles the box.
        row.findViewById(R.id.msl_option).performClick();
        assertFalse(box.isChecked());
        assertFalse(((MultiSelectItem) adapter.items.get(todayIndex())).isChecked());
        // Today was the only checked day, so unchecking it leaves no day and disables Execute.
        assertFalse(form.findViewById(R.id.schedule_trigger_execute).isEnabled());
        row.findViewById(R.id.msl_option).performClick();
        assertTrue(box.isChecked());
        assertTrue(form.findViewById(R.id.schedule_trigger_execute).isEnabled());
    }

    @Test
    public void saveRefusesBadFieldsAnIncompleteFormAndEmptyOrInvalidNames() {
        Activity form = newForm(1);
        set(form, R.id.time_trigger_hour, 24);
        form.findViewById(R.id.time_trigger_save).performClick();
        assertEquals("24 " + main.getString(R.string.err_not_valid_entry), ShadowToast.getTextOfLatestToast());
        set(form, R.id.time_trigger_hour, 12);
        form.findViewById(R.id.time_trigger_save).performClick();
        // The hour is valid now, but no comparator has been chosen yet.
        assertEquals("Fill required fields!", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.time_trigger_comparator, 1);
        form.findViewById(R.id.time_trigger_save).performClick();
        assertEquals("Name field must not be empty!", ShadowToast.getTextOfLatestToast());
        set(form, R.id.time_trigger_name, "a/b");
        form.findViewById(R.id.time_trigger_save).performClick();
        assertEquals(main.getString(R.string.err_invalid_name), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // No attempt stored anything or closed the form.
        assertEquals(0, IoToolHelper.getTriggers(main).size());
    }

    // ---- helpers ----

    /** Starts collecting from the main screen, sends these X readings and stops. */
    private void record(float... xs) {
        // The first click starts collection and the second one below stops it.
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        for (float x : xs) {
            host.accelerate(x, 0, 0);
            host.idle(0);
        }
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        DataReader reader = new DataReader("AccelerometerX@StarterSensor", IoToolHelper.getDataDir(main));
        // Counts every stored X reading, and the assertion checks that each one sent was recorded.
        reader.queryDefault("timestamp>0", "timestamp", false);
        assertEquals(xs.length, reader.getTotalCount());
        reader.close();
    }

    private Activity triggerList() {
        main.findViewById(R.id.nav_preview_triggers).performClick();
        // The drawer item starts the list; host.open turns that started intent into a live
        // activity.
        return host.open(shadowOf(main).getNextStartedActivity());
    }

    /** Adds a trigger from the list: 0 sensor reading, 1 time, 2 scheduled. */
    private Activity newForm(int type) {
        Activity list = triggerList();
        shadowOf(list).clickMenuItem(R.id.trigger_add);
        Activity chooser = host.open(shadowOf(list).getNextStartedActivity());
        // Group 0 holds the three trigger types in the order 0 sensor, 1 time, 2 scheduled.
        pickChild((ExpandableListView) chooser.findViewById(R.id.elvtriggertypes), 0, type);
        assertTrue(chooser.isFinishing());
        return host.open(shadowOf(chooser).getNextStartedActivity());
    }

    private static void pickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        // Turns group and child into the packed position and then the flat row position, because
        // performItemClick takes a flat position and works here with no view.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private void fillSensorForm(Activity form, int function, int comparator, String value) {
        choose(form, R.id.trigger_type, function);
        choose(form, R.id.trigger_comparator, comparator);
        // Scope unit position 2 is what the sensor test later saves as "hours".
        choose(form, R.id.trigger_scope_unit, 2);
        set(form, R.id.trigger_value, value);
        set(form, R.id.trigger_scope, 1);
        set(form, R.id.trigger_interval, 10);
    }

    /** Selects a spinner entry; its listener runs as the spinner lays out. */
    private void choose(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Idles so the spinner's selection listener runs before the next field is set.
        host.idle(0);
    }

    /** Presses Execute, which the form enables only once it is complete. */
    private void execute(Activity form, int button) {
        assertTrue(form.findViewById(button).isEnabled());
        form.findViewById(button).performClick();
        host.idle(0);
    }

    private String testRun(Activity form) {
        execute(form, R.id.trigger_execute);
        String verdict = text(form, R.id.trigger_verdict);
        // Cancel stops the running test run so the next call starts fresh.
        form.findViewById(R.id.trigger_cancel).performClick();
        return verdict;
    }

    /** Saves the form under this name: the form closes with the saved trigger, stored and announced. */
    private Trigger save(Activity form, String name) {
        int[] names = {R.id.trigger_name, R.id.time_trigger_name, R.id.schedule_trigger_name};
        int[] saves = {R.id.trigger_save, R.id.time_trigger_save, R.id.schedule_trigger_save};
        for (int i = 0; i < 3; i++) {
            // Each form has only one of the three name fields, so only the matching save button is
            // clicked.
            if (form.findViewById(names[i]) != null) {
                set(form, names[i], name);
                form.findViewById(saves[i]).performClick();
            }
        }
        assertTrue(form.isFinishing());
        assertEquals(TriggerListActivity.resultCodeChanged, shadowOf(form).getResultCode());
        // The last broadcast sent must be the Update command, telling the service to reload.
        Intent update = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
        assertEquals("Update", update.getStringExtra("io.mellevex.iotool.ServiceCommandType"));
        Trigger saved = shadowOf(form).getResultIntent().getParcelableExtra("trigger");
        // Each caller starts with no stored triggers, so exactly one must exist now.
        assertEquals(1, IoToolHelper.getTriggers(main).size());
        assertEquals(saved.getId(), IoToolHelper.getTrigger(main, saved.getId()).optInt("id"));
        assertEquals(name, IoToolHelper.getTrigger(main, saved.getId()).optString("name"));
        return saved;
    }

    private Activity detail(Activity list, int position) {
        rows(list).getChildAt(position).performClick();
        return host.open(shadowOf(list).getNextStartedActivity());
    }

    private void select(Activity list, int... positions) {
        // The long click starts selection with the first position, and later plain clicks add the
        // rest.
        rows(list).getChildAt(positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) {
            rows(list).getChildAt(positions[i]).performClick();
        }
    }

    /** One active recipe per trigger id. */
    private void recipesFor(int... triggers) {
        for (int trigger : triggers) {
            IoToolHelper.saveRecipe(main, "{\"name\":\"R" + trigger + "\",\"description\":\"\",\"created\":1,\"trigger\":"
                    + trigger + ",\"action\":1,\"active\":0}");
        }
    }

    /** Lets time pass, on the clock and on the main looper, until the condition holds or the given time is past. */
    private static void waitFor(Calendar at, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Real time and looper time both move, because the checks compare against the wall clock
        // but run on the main looper; the wait ends at most 1.5 s past the target.
        while (!done.getAsBoolean() && System.currentTimeMillis() < at.getTimeInMillis() + 1500) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The shared trigger holds the stored fields, without the local id. */
    private static void assertSameFields(String stored, JSONObject shared) throws Exception {
        JSONObject expected = new JSONObject(stored);
        // An equal key count means the shared object has no extra id; values are compared as
        // strings, so a number and its text form match.
        assertEquals(expected.length(), shared.length());
        for (java.util.Iterator<String> keys = expected.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(expected.get(key).toString(), shared.get(key).toString());
        }
    }

    /** The form's index of today: 0 Monday .. 6 Sunday. */
    private static int todayIndex() {
        // DAY_OF_WEEK gives Sunday 1 through Saturday 7, so Monday gives (2 + 5) % 7 = 0 and
        // Sunday gives (1 + 5) % 7 = 6.
        return (new GregorianCalendar().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String stored(List rows) {
        return (String) rows.get(0);
    }

    @Test
    public void deletingAnEmptyIdListKeepsEveryTrigger() {
        IoToolHelper.saveTrigger(main, SHAKE);
        // An empty id list deletes nothing and reports 0.
        assertEquals(0, IoToolHelper.deleteTriggers(main, new String[0]));
        assertEquals(1, IoToolHelper.getTriggers(main).size());
    }

    @Test
    public void totalCountKeepsToTheQueryLimit() {
        File dir = IoToolHelper.getDataDir(main);
        // Creating and closing a reader leaves Limited.sqlite on disk, which the read-write open
        // below needs because it passes no create flag.
        new DataReader("Limited", dir).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/Limited.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        for (int t = 1; t <= 3; t++) {
            // Three rows with timestamps 1, 2 and 3.
            db.execSQL("INSERT INTO data VALUES (NULL, 'S', ?, 1, '5', NULL)", new Object[]{t});
        }
        db.close();
        DataReader reader = new DataReader("Limited", dir);
        reader.query("timestamp>0", "timestamp DESC", false, 1);
        // The limit of 1 caps the total count too, even though three rows match timestamp>0.
        assertEquals(1, reader.getTotalCount());
        reader.close();
    }

    @Test
    public void sensorTriggerWaitsAnIntervalOfMoreThan24Days() throws Exception {
        Activity form = host.open(new Intent(main, TriggerActivity.class).putExtra("trigger", Trigger.fromJson(new JSONObject(SHAKE).put("id", 1))));
        set(form, R.id.trigger_interval, 25);
        // Unit position 3 with 25 asks for a wait past 24 days; 24 days is 2,073,600,000 ms, just
        // under Integer.MAX_VALUE, while 25 days is 2,160,000,000 ms, above it.
        choose(form, R.id.trigger_interval_unit, 3);
        form.findViewById(R.id.trigger_execute).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3; i++) {
            // Runs the tasks that execute posted, so the long wait gets scheduled on the looper.
            looper.runOneTask();
        }
        // The last scheduled task must lie more than 24 days past the looper's current uptime.
        assertTrue(looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 24 * 86400000L);
        form.findViewById(R.id.trigger_cancel).performClick();
    }

    @Test
    public void runRefusesAFieldThatWouldNotSave() throws Exception {
        Activity form = host.open(new Intent(main, TriggerActivity.class).putExtra("trigger", Trigger.fromJson(new JSONObject(SHAKE).put("id", 1))));
        for (int field : new int[]{R.id.trigger_value, R.id.trigger_scope, R.id.trigger_interval}) {
            fillSensorForm(form, 4, 5, "4");
            set(form, field, "");
            execute(form, R.id.trigger_execute);
            assertEquals("Fill required fields!", ShadowToast.getTextOfLatestToast());
            // A refused run leaves the Execute button visible.
            assertEquals(View.VISIBLE, form.findViewById(R.id.trigger_execute).getVisibility());
        }
        Activity timed = newForm(1);
        choose(timed, R.id.time_trigger_comparator, 1);
        // The interval stays empty as the form opens it, so this choice still leaves the form
        // incomplete.
        choose(timed, R.id.time_trigger_execution, 1);
        // Clears earlier toasts so the one checked comes from this run.
        ShadowToast.reset();
        execute(timed, R.id.time_trigger_execute);
        assertEquals("Fill required fields!", ShadowToast.getTextOfLatestToast());
        Activity scheduled = newForm(2);
        set(scheduled, R.id.schedule_trigger_hour, "");
        ShadowToast.reset();
        execute(scheduled, R.id.schedule_trigger_execute);
        assertEquals("Fill required fields!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleTriggerFiresWhenItsChecksRunLate() throws Exception {
        Activity form = newForm(2);
        // Waits until the wall clock is 750 to 800 ms into a second, so the next whole second is
        // 200 to 250 ms away.
        while (System.currentTimeMillis() % 1000 < 750 || System.currentTimeMillis() % 1000 > 800) {
            Thread.sleep(5);
        }
        Calendar at = new GregorianCalendar();
        at.add(Calendar.SECOND, 1);
        set(form, R.id.schedule_trigger_hour, at.get(Calendar.HOUR_OF_DAY));
        set(form, R.id.schedule_trigger_minute, at.get(Calendar.MINUTE));
        set(form, R.id.schedule_trigger_second, at.get(Calendar.SECOND));
        execute(form, R.id.schedule_trigger_execute);
        // a busy main thread: every check runs 300 ms after it is due
        long start = System.currentTimeMillis(), ran = 0;
        while (System.currentTimeMillis() < start + 2000) {
            Thread.sleep(20);
            // The looper is kept 300 ms behind real time: after 1000 ms, with 500 ms already run,
            // due is 1000 - 300 - 500 = 200.
            long due = System.currentTimeMillis() - start - 300 - ran;
            if (due > 0) {
                ShadowLooper.idleMainLooper(due, TimeUnit.MILLISECONDS);
                ran += due;
            }
        }
        // The check that was due at the target second runs late, yet the trigger still fires.
        assertTrue(text(form, R.id.schedule_trigger_verdict).startsWith("TRIGGER FIRED at "));
    }

    @Test
    public void testRunWithoutReadingsInScopeLeavesTheReadingClosed() throws Exception {
        Activity form = host.open(new Intent(main, TriggerActivity.class).putExtra("trigger", Trigger.fromJson(new JSONObject(SHAKE).put("id", 1))));
        // Lists the files open in the data dir before the run, so the check below can see whether
        // the run left one open.
        List<String> before = AppHost.openFiles(IoToolHelper.getDataDir(main));
        fillSensorForm(form, 4, 3, "5");
        // Nothing was recorded, so no reading is in scope and the verdict is FALSE.
        assertTrue(testRun(form).startsWith("TRIGGER RESULT = FALSE "));
        assertEquals(before, AppHost.openFiles(IoToolHelper.getDataDir(main)));
    }

    @Test
    public void runningTestRunGivesFalseOnceTheValueFieldHoldsNoNumber() throws Exception {
        record(2, 4, 9);
        Activity form = host.open(new Intent(main, TriggerActivity.class).putExtra("trigger", Trigger.fromJson(new JSONObject(SHAKE).put("id", 1))));
        fillSensorForm(form, 4, 3, "5");
        execute(form, R.id.trigger_execute);
        assertTrue(text(form, R.id.trigger_verdict).startsWith("TRIGGER RESULT = TRUE "));
        set(form, R.id.trigger_value, "x");
        host.idle(10);
        // Once the field holds no number, the next checks give FALSE.
        assertTrue(text(form, R.id.trigger_verdict).startsWith("TRIGGER RESULT = FALSE "));
    }

    @Test
    public void shareThatCannotWriteTheFileSaysSoAndOffersNothing() {
        IoToolHelper.saveTrigger(main, ALARM);
        // A directory at the file's path makes writing trigger.txt fail.
        assertTrue(new File(IoToolHelper.getDataDir(main), "Txt/trigger.txt").mkdir());
        Activity list = triggerList();
        shadowOf(detail(list, 0)).clickMenuItem(R.id.trigger_share);
        host.idle(0);
        assertEquals(main.getString(R.string.export_fail), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(list).getNextStartedActivity();
        // After a failed write, nothing is started, or whatever was started is not a chooser.
        assertTrue(next == null || !Intent.ACTION_CHOOSER.equals(next.getAction()));
    }
}
