/*
 * Robolectric tests that drive the action feature end to end through real activities. They cover
 * listing, adding through the plug-in chooser, editing, executing, deleting, sharing, importing,
 * and picking an action for a recipe or a dashboard button. Each test seeds actions straight into
 * ActionStore, navigates with small click helpers, and then checks the store, the recorded reading
 * databases, toasts, dialogs and started intents. AsyncTasks run inline and host.idle drains
 * posted work, so results can be asserted right after a click. Started intents are consumed in
 * order by next, so each one must be looked for before later starts are matched.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.example.actionplugin.IoToolActionProvider;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import io.mellevex.iotool.library.ButtonChooser;
import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionInputPanel;
import io.mellevex.iotool.library.actions.ActionListParser;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.ui.listapi.activity.DetailWrapperActivity;
import io.mellevex.iotoolapp.activity.ActionActivity;
import io.mellevex.iotoolapp.activity.ActionCreatorActivity;
import io.mellevex.iotoolapp.activity.ActionListActivity;
import io.mellevex.iotoolapp.activity.RecipeActivity;
import io.mellevex.iotoolapp.adapter.ActionAdapter;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /**
     * A single stored action named Remember, with one step of the plug-in's note class whose only
     * string parameter holds milk. assertStoredAs compares only the name and the actions, so the
     * createdon value never has to match what the editor writes.
     */
    private static final String NOTE = "{\"name\":\"Remember\",\"createdon\":5,\"actions\":[{\"package\":\"org.example.actionplugin\","
            + "\"classname\":\"IoToolActionProviderNote\",\"params\":[{\"type\":\"io.mellevex.iotool.actions.input.ActionInputString\",\"value\":\"milk\"}]}]}";

    /**
     * The steps are identical to NOTE and only the name differs, so the two list rows can be told
     * apart by title alone.
     */
    private static final String OTHER = NOTE.replace("Remember", "Other");

    /**
     * host supplies the application and is the place where activities are launched and opened and
     * pending work is idled.
     */
    private final AppHost host = new AppHost();
    private Activity main;

    @Before
    public void start() {
        // Runs every paused-looper AsyncTask synchronously on the calling thread. It is set before
        // launch so that even the main screen's startup tasks finish inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = host.launch();
    }

    /**
     * The data directory name that every ActionStore call below takes.
     */
    private String dir() {
        return IoToolHelper.getDataDirName(host.app);
    }

    private List<UserDefinedAction> stored() {
        return ActionStore.listActions(host.app, dir(), null);
    }

    /**
     * Returns the new action's id, which tests use to build recipe references, load JSON back, or
     * delete a single action.
     */
    private int store(String json) {
        return ActionStore.insertAction(dir(), json);
    }

    /** Opens the action list from the drawer of the main screen. */
    private ActivityController<ActionListActivity> openList() {
        // Clicking only records the started intent, because Robolectric does not launch activities
        // on its own; start then builds the activity from that intent.
        main.findViewById(R.id.nav_item_action_editor).performClick();
        return start(next(ActionListActivity.class.getName()));
    }

    /**
     * Resolves the class named in the intent's component and runs the full setup lifecycle on it.
     * The unchecked cast trusts the caller's T. ClassNotFoundException is wrapped as
     * IllegalStateException so tests need no throws clause for it.
     */
    private <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            ActivityController<T> c = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // Drains what the new activity posted while starting, so its list or views are filled
            // before the caller looks at them.
            host.idle(0);
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started with this class name or action, skipping others. */
    private Intent next(String name) {
        Intent i;
        // Every intent popped here that does not match is thrown away. Asking for a later start
        // first therefore loses any earlier one still in the queue.
        while ((i = shadowOf(host.app).getNextStartedActivity()) != null) {
            // Matches either on the intent action, as for ACTION_CHOOSER, or on the component
            // class name. Intents that have neither a matching action nor a component are skipped.
            if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + name);
    }

    private static View row(Activity list, int i) {
        // The recycler's first child is a container whose children are the rows, so i counts
        // laid-out children rather than adapter positions.
        return ((ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler)).getChildAt(0)).getChildAt(i);
    }

    /** Opens the detail of the list's row i. */
    private Activity detail(Activity list, int i) {
        row(list, i).performClick();
        return host.open(next(DetailWrapperActivity.class.getName()));
    }

    /** The plug-in's "keep a note" action type, as the chooser hands it on. */
    private Action noteType() throws Exception {
        // Takes the first action the plug-in declares, so these tests depend on the note type
        // being listed first.
        return (Action) new ActionListParser(IoToolHelper.getActionRawJson(host.app, "org.example.actionplugin")).parseActions().get(0);
    }

    private void assertStoredAs(String expected) throws Exception {
        // Only the first stored action is read, so a test should hold a single action when it
        // calls this.
        JSONObject saved = stored().get(0).readJson(host.app, dir());
        assertEquals(new JSONObject(expected).getString("name"), saved.getString("name"));
        // The actions arrays are compared as serialized strings, so step order, parameter order
        // and values must all match exactly.
        assertEquals(new JSONObject(expected).getJSONArray("actions").toString(), saved.getJSONArray("actions").toString());
    }

    private String json(int id) throws Exception {
        return ActionStore.loadAction(host.app, dir(), id).readJson(host.app, dir()).toString();
    }

    /** The values recorded as the reading name@ExtensionActions. */
    private String pulse(String name) {
        // Each reading has its own SQLite file named after it in the data directory. Flag 0 opens
        // it read-write, and the file must already exist for the open to work.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(IoToolHelper.getDataDir(host.app) + "/" + name + "@ExtensionActions.sqlite", null, 0);
        Cursor c = db.rawQuery("SELECT vals FROM data ORDER BY id", null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) out.append(c.getDouble(0)).append(';');
        c.close();
        db.close();
        return out.toString();
    }

    @Test
    public void listShowsTheStoredActions() {
        store(NOTE);
        Activity list = openList().get();
        assertEquals("Remember", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void addsAnActionOfThePluginWithItsValues() throws Exception {
        Activity list = openList().get();
        // Add starts the type chooser for a result, so the intent is taken from the result queue
        // rather than by next.
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent chooserIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity chooser = host.open(chooserIntent);
        ExpandableListView types = chooser.findViewById(R.id.elvactiontypes);
        assertEquals("Example actions", types.getExpandableListAdapter().getGroup(0));
        assertEquals("Keep a note", types.getExpandableListAdapter().getChild(0, 0));
        types.expandGroup(0);
        // After group 0 is expanded, flat position 0 is the group header and position 1 is its
        // first child, Keep a note.
        types.performItemClick(null, 1, 0);
        // The chooser's result is handed back by hand, which makes the list start the editor for
        // the chosen type.
        shadowOf(list).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Activity editor = host.open(next(ActionActivity.class.getName()));
        ((EditText) editor.findViewById(R.id.action_name)).setText("Remember");
        ((EditText) editor.findViewById(R.id.action_layout_presenter).findViewWithTag("iotool:tag0")).setText("milk");
        // The name and the first parameter field, tagged iotool:tag0, are filled in before saving,
        // so the stored JSON should equal NOTE.
        editor.findViewById(R.id.action_save).performClick();
        assertTrue(editor.isFinishing());
        assertStoredAs(NOTE);
    }

    @Test
    public void editFromTheDetailReplacesTheActionAndShowsIt() throws Exception {
        int id = store(NOTE);
        Activity detail = detail(openList().get(), 0);
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity editor = host.open(edit);
        EditText note = editor.findViewById(R.id.action_layout_presenter).findViewWithTag("iotool:tag0");
        assertEquals("milk", note.getText().toString());
        note.setText("bread");
        editor.findViewById(R.id.action_save).performClick();
        // Passing the editor's result back is what makes the detail screen reload and show the new
        // description.
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(json(id).contains("\"value\":\"bread\""));
        // A count of one shows that the edit replaced the stored action instead of adding a second
        // one.
        assertEquals(1, stored().size());
        assertTrue(((TextView) detail.findViewById(R.id.text_action_description)).getText().toString().contains("Note = bread"));
    }

    @Test
    public void executeSendsTheValuesToThePluginAndPulsesTheReading() throws Exception {
        store(NOTE);
        Activity detail = detail(openList().get(), 0);
        // received is static and fills up across tests, so it is cleared before the count is
        // checked.
        IoToolActionProvider.received.clear();
        shadowOf(detail).clickMenuItem(R.id.action_execute);
        host.idle(2);
        assertEquals(1, IoToolActionProvider.received.size());
        Intent sent = IoToolActionProvider.received.get(0);
        assertEquals("org.example.actionplugin.IoToolActionProviderNote", sent.getComponent().getClassName());
        // The first parameter's value travels in the bundle under iotool:valuekey0.
        assertEquals("milk", sent.getBundleExtra("io.mellevex.iotool.extras.IoToolActionReceiverData").getString("iotool:valuekey0"));
        // Executing writes 1 and then 0 to the action's own reading, a pulse that ends back at
        // zero.
        assertEquals("1.0;0.0;", pulse("Remember"));
    }

    @Test
    public void deleteFromTheDetailRemovesTheActionAndItsRecipes() throws Exception {
        int id = store(NOTE);
        IoToolHelper.saveRecipe(host.app, "{\"name\":\"r\",\"trigger\":1,\"active\":0,\"action\":" + id + "}");
        // This recipe points at id + 1, a different id, so it must survive. One remaining recipe
        // proves that only the deleted action's recipes were removed.
        IoToolHelper.saveRecipe(host.app, "{\"name\":\"other\",\"trigger\":1,\"active\":0,\"action\":" + (id + 1) + "}");
        Activity detail = detail(openList().get(), 0);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // Delete asks for confirmation first. Nothing is removed until the positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals(0, stored().size());
        assertEquals(1, IoToolHelper.getRecipes(host.app).size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareOneWritesActionTxtAndOffersIt() throws Exception {
        store(NOTE);
        Activity detail = detail(openList().get(), 0);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        host.idle(0);
        // The single share writes its JSON to Txt/action.txt under the data directory.
        File file = new File(IoToolHelper.getDataDir(host.app) + "/Txt/action.txt");
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("\"value\":\"milk\""));
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent carries the
        // file URI as EXTRA_STREAM.
        Intent shared = next(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteSelectedFromTheListRemovesThem() {
        store(NOTE);
        store(OTHER);
        Activity list = openList().get();
        // A long click starts the list's action mode with row 1, Other, selected.
        row(list, 1).performLongClick();
        // The action-mode bar lives in the window decor, so its delete button is found there and
        // not in the content view.
        list.getWindow().getDecorView().findViewById(R.id.action_action_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals("Remember", stored().get(0).getName());
        assertEquals(1, stored().size());
        // The recycler now lays out one row, so the list was refreshed and not only the store.
        assertEquals(1, ((ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler)).getChildAt(0)).getChildCount());
    }

    @Test
    public void sharedFromTheListAndImportedBackSkippingStoredOnes() throws Exception {
        store(NOTE);
        int other = store(OTHER);
        ActivityController<ActionListActivity> list = openList();
        row(list.get(), 0).performLongClick();
        // Once selection mode is on, a plain click adds row 1 to the selection, so both actions
        // are shared.
        row(list.get(), 1).performClick();
        list.get().getWindow().getDecorView().findViewById(R.id.action_action_share).performClick();
        host.idle(0);
        // Consumes the share chooser so it cannot match a later next call.
        next(Intent.ACTION_CHOOSER);
        // Only Other is removed, so the import should add it back and skip Remember, which is
        // still stored.
        ActionStore.deleteActions(new String[]{String.valueOf(other)}, dir());
        shadowOf(list.get()).clickMenuItem(R.id.action_import);
        host.idle(0);
        // The toast reports one imported and one skipped. This ties the import to the file the
        // share just wrote.
        assertEquals("1 actions imported ; 1 actions skipped ; at least 0 actions had errors", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
        // The reimported action shows as row 1, so the list reloads after an import.
        assertEquals("Other", ((TextView) row(list.get(), 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pickedForARecipeItIsReturnedToTheRecipeEditor() {
        store(NOTE);
        Activity recipe = host.open(new Intent(host.app, RecipeActivity.class));
        recipe.findViewById(R.id.recipe_action).performClick();
        Intent pick = next(ActionListActivity.class.getName());
        // Started from the recipe screen's intent, the list runs in pick mode.
        ActivityController<ActionListActivity> list = start(pick);
        detail(list.get(), 0).findViewById(R.id.action_select).performClick();
        // The detail's select button only leaves the selection and a result flag on the list
        // activity. The pause and resume cycle is what lets the list act on them and set its
        // result.
        list.pause().resume();
        shadowOf(recipe).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        assertEquals("Remember", ((TextView) recipe.findViewById(R.id.recipe_action)).getText().toString());
    }

    @Test
    public void withNoPluginInstalledTheChooserOffersToInstallActions() {
        // With the plug-in package removed, no action types are left to offer.
        shadowOf(host.app.getPackageManager()).removePackage("org.example.actionplugin");
        Activity list = openList().get();
        shadowOf(list).clickMenuItem(R.id.action_add);
        host.open(shadowOf(list).getNextStartedActivityForResult().intent);
        // The chooser then shows a dialog whose message is the install-extensions text.
        assertEquals(host.app.getString(R.string.extensions_msg_action), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void saveRefusesAnEmptyOrInvalidName() throws Exception {
        Activity editor = host.open(new Intent(host.app, ActionActivity.class).putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", noteType()));
        editor.findViewById(R.id.action_save).performClick();
        // The empty-name check runs first. A name containing a slash then fails with its own
        // message.
        assertEquals("Name field must not be empty!", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.action_name)).setText("a/b");
        editor.findViewById(R.id.action_save).performClick();
        assertEquals(editor.getString(R.string.err_invalid_name), ShadowToast.getTextOfLatestToast());
        // Neither attempt stores anything or closes the editor.
        assertEquals(0, stored().size());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void dataFileParameterPicksFromTheDataFolder() throws Exception {
        File recorded = new File(IoToolHelper.getDataDir(host.app) + "/Data/Camera-1-photo.jpg");
        assertTrue(recorded.createNewFile());
        // Two files are placed in Data, but the picker lists only one, so notes.txt is filtered
        // out.
        assertTrue(new File(recorded.getParentFile(), "notes.txt").createNewFile());
        LinearLayout container = new LinearLayout(main);
        new ActionInputPanel(container, new Action("Send", "org.example.actionplugin", "Send",
                new Parameter("io.mellevex.iotool.actions.input.ActionInputDataFile", "File")), dir(), null).setInteractive(true);
        container.findViewWithTag("iotool:tag0").performClick();
        // The picker is a dialog whose content view's first child is the ListView of files.
        ListView files = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, files.getCount());
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        // Picking a file puts its absolute path into the parameter's field.
        assertEquals(recorded.getAbsolutePath(), ((EditText) container.findViewWithTag("iotool:tag0")).getText().toString());
    }

    @Test
    public void pickedForADashboardButtonTheTileRunsIt() throws Exception {
        int id = store(NOTE);
        Instrumentation instrumentation = new Instrumentation();
        ((ViewGroup) main.findViewById(R.id.buttons1)).getChildAt(1).performLongClick();
        Intent chooserIntent = next(ButtonChooser.class.getName());
        // main is paused so that the resume further down rebuilds its tiles from the saved
        // preference.
        instrumentation.callActivityOnPause(main);
        Activity chooser = host.open(chooserIntent);
        ((TabHost) chooser.findViewById(R.id.tabhost)).setCurrentTabByTag(chooser.getString(R.string.actions));
        // With the actions tab chosen, the chooser's result makes main start the action list in
        // pick mode.
        shadowOf(main).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ActivityController<ActionListActivity> list = start(next(ActionListActivity.class.getName()));
        detail(list.get(), 0).findViewById(R.id.action_select).performClick();
        list.pause().resume();
        // The chosen action's id is stored under the button preference key with suffix 3, the slot
        // this test expects for the tile it long-clicked.
        assertEquals(String.valueOf(id), PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.preference_key_btn) + 3, null));
        instrumentation.callActivityOnResume(main);
        View tile = ((ViewGroup) main.findViewById(R.id.buttons1)).getChildAt(1);
        IoToolActionProvider.received.clear();
        tile.performClick();
        // Clicking the rebuilt tile runs the stored action just as the detail's execute does, with
        // the same plug-in values and the same pulse.
        host.idle(2);
        assertEquals("milk", IoToolActionProvider.received.get(0).getBundleExtra("io.mellevex.iotool.extras.IoToolActionReceiverData").getString("iotool:valuekey0"));
        assertEquals("1.0;0.0;", pulse("Remember"));
    }

    @Test
    public void creatorComposesStepsAndSavesThemUnderAName() throws Exception {
        ActivityController<ActionCreatorActivity> creator = start(new Intent(host.app, ActionCreatorActivity.class)
                .putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", noteType()));
        View card = ((ViewGroup) ((ViewGroup) creator.get().findViewById(R.id.recycler)).getChildAt(0)).getChildAt(0);
        ((EditText) card.findViewWithTag("iotool:tag0")).setText("eggs");
        card.findViewById(R.id.action_edit).performClick();
        shadowOf(creator.get()).clickMenuItem(R.id.action_finish);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Shopping");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertTrue(creator.get().isFinishing());
        assertStoredAs(NOTE.replace("Remember", "Shopping").replace("milk", "eggs"));
    }

    @Test
    public void multilineParameterTakesALineBreak() {
        LinearLayout container = new LinearLayout(main);
        new ActionInputPanel(container, new Action("Send", "org.example.actionplugin", "Send",
                new Parameter("io.mellevex.iotool.actions.input.ActionInputStringMultiline", "Text")), dir(), null).setInteractive(true);
        EditText text = container.findViewWithTag("iotool:tag0");
        text.setText("milk");
        // The cursor is put after the four letters, so Enter appends the line break at the end.
        text.setSelection(4);
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("milk\n", text.getText().toString());
    }

    @Test
    public void deletingNoIdsKeepsEveryAction() {
        store(NOTE);
        store(OTHER);
        // An empty id array deletes nothing and returns 0.
        assertEquals(0, ActionStore.deleteActions(new String[0], dir()));
        assertEquals(2, stored().size());
    }

    @Test
    public void aStepRunningAnotherStoredActionRunsItFromTheDetail() throws Exception {
        int inner = store(NOTE);
        // The replacement adds a second step after the first one that only refers to the inner
        // action by its useractionid.
        store(OTHER.replace("}]}]}", "}]},{\"useractionid\":" + inner + "}]}"));
        Activity detail = detail(openList().get(), 1);
        IoToolActionProvider.received.clear();
        shadowOf(detail).clickMenuItem(R.id.action_execute);
        host.idle(2);
        // Two intents arrive: one for Other's own note step and one for the nested action's step.
        assertEquals(2, IoToolActionProvider.received.size());
        // The nested run pulses the inner action's reading, Remember.
        assertEquals("1.0;0.0;", pulse("Remember"));
    }

    /** Presses the creator's finish and saves under this name. */
    private void saveCreated(Activity creator, String name) {
        shadowOf(creator).clickMenuItem(R.id.action_finish);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
    }

    @Test
    public void savedPasswordsStayOutOfTheLog() throws Exception {
        Action login = new Action("Login", "org.example.actionplugin", "Login",
                new Parameter("io.mellevex.iotool.actions.input.ActionInputPassword", "Password"));
        // The password is saved once through the single-action editor and once through the
        // creator, so both save paths are covered.
        Activity editor = host.open(new Intent(host.app, ActionActivity.class).putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", login));
        ((EditText) editor.findViewById(R.id.action_name)).setText("Door");
        ((EditText) editor.findViewById(R.id.action_layout_presenter).findViewWithTag("iotool:tag0")).setText("hunter2");
        editor.findViewById(R.id.action_save).performClick();
        ActivityController<ActionCreatorActivity> creator = start(new Intent(host.app, ActionCreatorActivity.class)
                .putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", login));
        View card = ((ViewGroup) ((ViewGroup) creator.get().findViewById(R.id.recycler)).getChildAt(0)).getChildAt(0);
        ((EditText) card.findViewWithTag("iotool:tag0")).setText("hunter2");
        card.findViewById(R.id.action_edit).performClick();
        saveCreated(creator.get(), "Gate");
        assertEquals(2, stored().size());
        // Every captured log message is checked, and any message containing the password fails the
        // test with that message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("hunter2"));
        }
    }

    @Test
    public void creatorKeepsALaterStepsInputWhenAnEarlierStepIsRemoved() throws Exception {
        ActivityController<ActionCreatorActivity> creator = start(new Intent(host.app, ActionCreatorActivity.class)
                .putExtra("io.mellevex.iotool.extras.EXTRA_ACTION_TYPE", noteType()));
        android.support.v7.widget.RecyclerView recycler = creator.get().findViewById(R.id.recycler);
        ((ActionAdapter) recycler.getAdapter()).addActions(noteType());
        ViewGroup cards = (ViewGroup) recycler.getChildAt(0);
        ((EditText) cards.getChildAt(1).findViewWithTag("iotool:tag0")).setText("eggs");
        cards.getChildAt(1).findViewById(R.id.action_edit).performClick();
        ((android.widget.Toolbar) cards.getChildAt(0).findViewById(R.id.card_toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(1, cards.getChildCount());
        saveCreated(creator.get(), "Shopping");
        assertStoredAs(NOTE.replace("Remember", "Shopping").replace("milk", "eggs"));
    }

    @Test
    public void importGoesOnPastAnActionHoldingOnlyItsId() throws Exception {
        store(NOTE);
        // The file starts with an entry holding only an id, followed by OTHER.
        java.nio.file.Files.write(new File(IoToolHelper.getDataDir(host.app), "Txt/actions.txt").toPath(), ("[{\"id\":7}," + OTHER + "]").getBytes());
        ActivityController<ActionListActivity> list = openList();
        shadowOf(list.get()).clickMenuItem(R.id.action_import);
        host.idle(0);
        // Two stored actions means NOTE plus the imported OTHER. The id-only entry added nothing
        // and did not stop the import.
        assertEquals(2, stored().size());
    }
}
