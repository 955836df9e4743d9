/*
 * Runs the app's main screen: a toolbar with a navigation drawer, an optional dashboard of sensor
 * charts, and menu actions that start or stop data collection, switch between live and history
 * data, pick a date and time, and open a sync monitor or a map. onCreate wires the drawer,
 * initialises databases and services, and prepares a broadcast receiver. onResume seeds default
 * sensor buttons on first start, rebuilds the dashboard, registers the receiver and requests the
 * manager state. onPause tears down the dashboard and receiver. The fields dashboardVisible and
 * collecting drive onPrepareOptionsMenu, so changes to them are followed by invalidateOptionsMenu.
 */
package io.mellevex.iotoolapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.lookup.SyncMonitorDialog;
import io.mellevex.iotool.library.ui.UiLauncher;
import io.mellevex.iotool.library.ui.dashboard.ChartStyle;
import io.mellevex.iotool.library.ui.dashboard.DashboardSettings;
import io.mellevex.iotool.library.ui.dashboard.DashboardView;
import io.mellevex.iotool.library.ui.dashboard.Refreshable;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.service.RecipeService;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, Refreshable
{
	private DrawerLayout drawerLayout;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

	/**
	 * Created once in onCreate, registered in onResume and unregistered in onPause. It therefore
	 * gets state broadcasts only between those two calls.
	 */
	private ManagerStateReceiver statusReceiver;
	private IntentFilter statusFilter;

	/**
	 * Null while the dashboard is hidden and after onPause. setDashboardVisible builds a new view
	 * each time the dashboard is shown.
	 */
	DashboardView dashboard;
	boolean dashboardVisible = false;
	private ChartStyle dashboardStyle = null;
	/**
	 * Toggled by the start/stop action and cleared by onServicesStopped. It starts false in every
	 * new activity instance, whatever the services are doing.
	 */
	boolean collecting = false;
	
	/**
	 * Carries the picked date from onDateSet to onTimeSet, where hour, minute and second are
	 * filled in.
	 */
	private Calendar selectedDate = Calendar.getInstance();

    NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

        // Add toolbar to the ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, 0, 0);
        drawerLayout.setDrawerListener(drawerToggle);

        //Setup the navigation drawer
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        if(navigationView != null) {
            setupNavigation(navigationView);
        }

		// Broadcasts sent before onResume registers the receiver are not received.
		// sendStateRequest in onResume asks for the state again once the receiver is listening.
		initDataCollection();
		
		// Once registered, statusReceiver gets only broadcasts with this action.
		statusFilter = new IntentFilter("io.mellevex.iotool.ManagerServiceState");
		
		statusReceiver = new ManagerStateReceiver(this);
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }


	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Tearing the view down without touching the preference lets onResume rebuild it from the
		// saved visibility.
		if (dashboardVisible)
			destroyDashboard();
		
		// Paired with registerReceiver in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(statusReceiver);

        drawerLayout.closeDrawers();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // True only until the block below commits false, so the default buttons and the help pages
        // appear once, unless the preferences are cleared.
        boolean firstStart = preferences.getBoolean("app_first_start", true);

        if(firstStart) {
            // Sentinel default for the slot lookups: a slot whose stored value equals it counts as
            // unconfigured.
            String defaultKey = "XXXDEF";

            // The count is stored as a string. A non-numeric value makes parseInt throw
            // NumberFormatException.
            int buttonCount = Integer.parseInt(preferences.getString(getString(R.string.preference_key_buttoncount), getString(R.string.preference_default_buttoncount)));

            boolean allButtonsEmpty = true;
            // Example: with a count of 3 and only slot 1 set, slot 1 differs from the sentinel, so
            // allButtonsEmpty becomes false and the existing setup is kept.
            for (int i = 0; i < buttonCount; i++)
            {
                if (preferences.getString(getString(R.string.preference_key_btn) + i, defaultKey).compareTo(defaultKey) != 0)
                    allButtonsEmpty = false;
            }

            SharedPreferences.Editor editor = preferences.edit();

            // Fill in default sensor buttons when none are configured
            if(allButtonsEmpty) {
                editor.putString(getString(R.string.preference_key_buttoncount), "4");
                editor.putString(getString(R.string.preference_key_btn) + "0", "AccelerometerX@StarterSensor");
                editor.putString(getString(R.string.preference_key_btn_type) + "0", "Reading");
                editor.putString(getString(R.string.preference_key_btn) + "1", "AccelerometerY@StarterSensor");
                editor.putString(getString(R.string.preference_key_btn_type) + "1", "Reading");
                editor.putString(getString(R.string.preference_key_btn) + "2", "AccelerometerZ@StarterSensor");
                editor.putString(getString(R.string.preference_key_btn_type) + "2", "Reading");
                editor.putString(getString(R.string.preference_key_btn) + "3", "XXXDEF");
                editor.putString(getString(R.string.preference_key_btn_type) + "3", "Empty");
            }

            // Written even when buttons already existed, so the check never runs again. commit
            // writes synchronously, so the seeded buttons are stored before the dashboard is built
            // below.
            editor.putBoolean("app_first_start", false);
            editor.commit();
            
        }
		
		// Visibility comes from the saved preference, not the field. Passing false to
		// setDashboardVisible avoids writing the same value back.
		dashboardVisible = preferences.getBoolean(getString(R.string.preference_key_showdashboard), getResources().getBoolean(R.bool.preference_default_showdashboard));
		
		setDashboardVisible(dashboardVisible, false);

		registerReceiver(statusReceiver, statusFilter);

		sendStateRequest();

        // On first start, the help pages open after the dashboard and any intro dialog have been
        // set up.
        if(firstStart)
            HelpFeedback.showHelpPages(this);
        invalidateOptionsMenu();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Derives icons, titles and visibility from the current fields each time the menu is
	 * invalidated. It changes no state.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem showDashboardItem = menu.findItem(R.id.show_dashboard);
		
		if (showDashboardItem != null)
		{
			// Visible dashboard selects the grid-off icon and the hide title; hidden selects
			// grid-on and show.
			showDashboardItem.setIcon(dashboardVisible ? R.drawable.ic_grid_off_white_24dp : R.drawable.ic_grid_on_white_24dp);			
			showDashboardItem.setTitle(dashboardVisible ? R.string.nav_item_hide_dashboard : R.string.nav_item_show_dashboard);			
		}
		
		MenuItem actionStartItem = menu.findItem(R.id.action_start);
		if (actionStartItem != null)
		{
			actionStartItem.setIcon(collecting ? R.drawable.ic_stop_white_24dp : R.drawable.ic_play_arrow_white_24dp);
			actionStartItem.setTitle(collecting ? R.string.action_stop : R.string.action_start);
		}
		
		if (dashboardVisible)
		{
			MenuItem showLiveOrHistoryItem = menu.findItem(R.id.action_show_live_or_history);
			
			// Live data means the synchronizer is enabled. With no dashboard or no synchronizer
			// the value is false, which selects the history icon and title.
			boolean showingLiveData = (dashboard != null && dashboard.getSynchronizer() != null) ? dashboard.getSynchronizer().isEnabled() : false;
			
			showLiveOrHistoryItem.setIcon(showingLiveData ? R.drawable.ic_highlight_off_white_24dp : R.drawable.ic_history_white_24dp);
			showLiveOrHistoryItem.setTitle(showingLiveData ? R.string.action_show_live : R.string.action_show_history);
			showLiveOrHistoryItem.setVisible(true);
			
			// The menu resource must define these items. findItem returns null for a missing id,
			// and these unchecked calls would then throw.
			menu.findItem(R.id.action_pick_date).setVisible(true);
			menu.findItem(R.id.action_set_zoom).setVisible(true);
		}
		else
		{
			menu.findItem(R.id.action_show_live_or_history).setVisible(false);
			menu.findItem(R.id.action_pick_date).setVisible(false);
			menu.findItem(R.id.action_set_zoom).setVisible(false);
		}

		MenuItem showCommunications = menu.findItem(R.id.action_show_communications_monitor);
		if(showCommunications != null)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean useSync = preferences.getBoolean(getString(R.string.preference_key_sync_usesync), getResources().getBoolean(R.bool.preference_default_sync_usesync));

			// The monitor item is shown only while collecting with sync enabled.
			if (useSync && collecting)
			{
				showCommunications.setVisible(true);
			}
			else
			{
				showCommunications.setVisible(false);
			}
		}

        MenuItem showMap = menu.findItem(R.id.action_show_map);
        if(showMap != null)
        {
            boolean hasLatitude = false;
            boolean hasLongitude = false;

            //Determine if there is a latitude and a longitude sensor;
            if(dashboard != null)
            {
                for (String label : dashboard.getSettings().buttonLabels)
                {
                    if (label.compareTo("GPSLatitude@DeviceLocation") == 0)
                        hasLatitude = true;
                    if (label.compareTo("GPSLongitude@DeviceLocation") == 0)
                        hasLongitude = true;
                }
            }

            if(hasLatitude && hasLongitude)
                showMap.setVisible(true);
            else
                showMap.setVisible(false);
        }

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The drawer toggle handles the home button first; every other item falls through to the
		// switch.
		if (drawerToggle.onOptionsItemSelected(item))
			return true;
		
		switch (item.getItemId())
		{
		case R.id.show_dashboard:
			setDashboardVisible(!dashboardVisible, true);
			break;
		case R.id.action_start:
			if (!collecting)
			{
				// With the dashboard hidden, null is passed to getViewRect instead of the camera
				// button view.
				int[] cameraPosition = IoToolHelper.getViewRect(dashboardVisible ? dashboard.getCameraButtonView() : null, this);
				IoToolHelper.sendStartServices(this, cameraPosition);
			}
			else
			{
				IoToolHelper.stopServices(this);
				// Runs right after the stop request and reads the newest session row as it is at
				// that moment.
				uploadLastSession();
			}

			// Flips as soon as the request is sent, without waiting for confirmation from a
			// service. onServicesStopped can clear it later.
			collecting = !collecting;
			break;
		case R.id.action_show_live_or_history:
			// The dashboard is used here without a null check, so this branch expects the
			// dashboard to be shown.
			boolean dashboardIsAtLiveData = dashboard.getSynchronizer().isEnabled();
			dashboard.getSynchronizer().setEnabled(!dashboardIsAtLiveData);
			break;
		case R.id.action_pick_date:
			showDatePicker();
			break;
        case R.id.action_set_zoom:
            UiLauncher.showZoomDialog(this, dashboard);
			break;
		case R.id.action_show_communications_monitor:
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int width = size.x;
            // The dialog gets the full width and 70 percent of the height. The multiplication runs
            // before the division, so a 1920 pixel height gives 1344.
            int height = size.y*7/10;

            SyncMonitorDialog.showMonitorDialog(this,width,height,0.75f);
            break;
        case R.id.action_show_map:
            Intent mapsIntent = new Intent(getApplicationContext(), MapsActivity.class);
            startActivity(mapsIntent);
            break;
        default:
			break;
		}
		
		// Refreshes the menu after every item, because most branches change fields that
		// onPrepareOptionsMenu reads.
		invalidateOptionsMenu();
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view)
	{
	}

	/**
	 * With the drawer open, back only closes it. Otherwise the exit dialog asks first.
	 */
	@Override
    public void onBackPressed() {
        //Provide an exit dialogue
        if (drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawer(navigationView);
        else showExitDialog();
    }

    /**
     * Yes runs the base back handling. No cancels the dialog and leaves the activity open.
     */
    private void showExitDialog(){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle(R.string.confirm_exit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // MainActivity.super reaches the base implementation directly, bypassing this
                // class's override, which would show the dialog again.
                MainActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

	/**
	 * setDashboardVisible shows this dialog every time the dashboard is shown while the SkipIntro
	 * preference is false. The OK press goes to SkipIntroClickListener, together with the activity
	 * and the checkbox.
	 */
	private void showIntroDialog()
	{
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogStyle);
		
		String message = "" +
				getString(R.string.intro1) +
				"\n\n" +
				getString(R.string.intro2) +
				"\n\n" +
				getString(R.string.intro3) +
				"\n";
		
		builder.setMessage(message);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		CheckBox dontShowAgainCheckbox = new CheckBox(this);
		dontShowAgainCheckbox.setText(getString(R.string.introcb));
		layout.addView(dontShowAgainCheckbox);
		
		builder.setView(layout);
		builder.setPositiveButton(R.string.introok, new SkipIntroClickListener(this, dontShowAgainCheckbox));
		builder.show();
	}
	
	
    /**
     * Maps each drawer item to an activity class to open, a local action, or the shared
     * NavItemSelectedListener. For local actions c stays null, so no activity opens.
     */
    private void setupNavigation(final NavigationView navigationView) {
        final NavItemSelectedListener navItemSelectedListener = new NavItemSelectedListener(this);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        Class c = null;
                        menuItem.setChecked(true);

                        switch (id) {
                            case R.id.nav_item_feedback:
                                c = HelpFeedback.class;
                                break;
                            case R.id.nav_item_maintenance:
                                c = Maintenance.class;
                                break;
                            case R.id.nav_item_settings:
                                c = Preferences.class;
                                break;
                            case R.id.nav_item_action_editor:
                                c = ActionListActivity.class;
                                break;
                            // Opens only the time picker. selectedDate is not reset here, so its
                            // date fields come from the last date pick, or today before any.
                            case R.id.nav_item_set_time_offset:
                                showTimePicker();
                                break;
                            case R.id.nav_item_show_dashboard:
                            case R.id.nav_item_hide_dashboard:
                                c = null;
                                setDashboardVisible(!dashboardVisible, true);
                                invalidateOptionsMenu();
                                break;
                            case R.id.nav_item_start_stop:
                                c = null;
                                // Sends the toolbar's own menu item through onOptionsItemSelected.
                                // The collecting flip and the menu refresh then follow the same
                                // path as a toolbar tap.
                                onOptionsItemSelected(((Toolbar) findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_start));
                                break;
                            case R.id.nav_item_show_live_or_history:
                                //Find the action bar item and pass it on so that the menu refreshes properly
                                onOptionsItemSelected(((Toolbar) findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_show_live_or_history));
                                break;
                            case R.id.nav_item_select_history_date:
                                c = null;
                                onOptionsItemSelected(((Toolbar) findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_pick_date));
                                break;
                            case R.id.nav_item_sync_communications_monitor:
                                c = null;
                                onOptionsItemSelected(((Toolbar) findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_show_communications_monitor));
                                break;
                            case R.id.nav_item_set_zoom:
                                c = null;
                                onOptionsItemSelected(((Toolbar) findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_set_zoom));
                                break;
                            default:
                                // The other items (sessions, triggers, recipes, web pages) go to NavItemSelectedListener.
                                navItemSelectedListener.onNavigationItemSelected(menuItem);
                                break;
                        }

                        if (c != null) {
                            openActivity(MainActivity.this, c);
                        }

                        // The drawer closes after every item, whichever branch ran.
                        drawerLayout.closeDrawer(navigationView);

                        return true; // Here we return true if you want the item to be display as the selected item.
                        // Return false if you do not want the item to be displayed as a selected item.
                    }
                });
    }

    static void openActivity(MainActivity activity, Class c){
        Intent intent = new Intent(activity, c);
        activity.startActivity(intent);
    }
	
	/**
	 * Broadcasts a command whose type extra asks for the manager state. Only the action and that
	 * extra are set.
	 */
	private void sendStateRequest()
	{
		Intent intent = new Intent("io.mellevex.iotool.ServiceCommand");
		intent.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandGetState");
		sendBroadcast(intent);
	}
	
	/**
	 * Initialises the databases before starting the manager service, passing it the
	 * autostart-data-collection preference. The recipe service starts afterwards.
	 */
	private void initDataCollection()
	{
		IoToolHelper.initDatabases(this);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean autostart = preferences.getBoolean(getString(R.string.preference_key_autostart_data_collection), getResources().getBoolean(R.bool.preference_default_autostart_data_collection));
		
		IoToolHelper.startManagerService(this, autostart);
		startRecipeService(this);
	}
	
	/**
	 * Builds and binds a fresh dashboard when visible, or destroys the current one.
	 * updatePreference is true for the menu and drawer toggles, and false for the restore in
	 * onResume.
	 */
	private void setDashboardVisible(boolean visible, boolean updatePreference)
	{
		if (visible)
		{
			// Must run before bindDashboard, which uses the view and the style created here.
			createDashboard();
			bindDashboard();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            if(!preferences.getBoolean("SkipIntro", false))
                showIntroDialog();
		}
		else
		{
			destroyDashboard();
		}

		// Set only after the create or destroy step above has finished.
		dashboardVisible = visible;

		if (updatePreference)
		{
			SharedPreferences.Editor visiblePreferenceEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			visiblePreferenceEditor.putBoolean(getString(R.string.preference_key_showdashboard), dashboardVisible);
			visiblePreferenceEditor.commit();
		}
	}

	/**
	 * Relies on createDashboard having just set both dashboard and dashboardStyle. Called alone
	 * with a null dashboard, it would throw at setup.
	 */
	private void bindDashboard()
	{
		DashboardSettings dashboardSettings = new DashboardSettings(this, "ExtensionActions");
		dashboard.setup(dashboardSettings, dashboardStyle);
		dashboard.getSynchronizer().setWindow(5000.0);
		dashboard.pause();

		dashboard.loadPreferences();

		if (dashboard != null)
			dashboard.restoreCameraButton();
	}

	/**
	 * The style colours are ARGB ints: 0xFFFFFFFF is opaque white for the axes and background, and
	 * 0xFFDFDFDF is a light grey grid. lineWidth is twice whatever ChartStyle starts with.
	 */
	private void createDashboard()
	{
		dashboardStyle = new ChartStyle();
		dashboardStyle.axisColor = 0xFFFFFFFF;
		dashboardStyle.backgroundColor = 0xFFFFFFFF;
		dashboardStyle.gridColor = 0xFFDFDFDF;
		dashboardStyle.highlightColor = getResources().getColor(R.color.color_primary);
		dashboardStyle.lineWidth *= 2;
		
		dashboard = new DashboardView(this);
		LinearLayout dashboardContainer = (LinearLayout)findViewById(R.id.dash);
		// Each call adds another view to the container, so it must be paired with destroyDashboard
		// removing the previous one.
		dashboardContainer.addView(dashboard);
	}

	/**
	 * Saves the dashboard preferences and zooms to the camera button, then removes and destroys
	 * the view. The field is set to null, so a second call does nothing.
	 */
	private void destroyDashboard()
	{
		if (dashboard != null)
		{
			dashboard.resume();
			dashboard.savePreferences();
			
			if (dashboard != null)
				dashboard.zoomToCameraButton();
			
			((LinearLayout)findViewById(R.id.dash)).removeView(dashboard);
			dashboard.destroy();
			dashboard = null;
		}
	}
	
	/**
	 * Runs from refresh and gives each dashboard button a long-click listener with its index and
	 * its slot's sensor name. The name is null when the slot has no stored value.
	 */
	private void attachButtonListeners()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		int actionCount = dashboard.getButtonCount();
		for (int i = 0; i < actionCount; i++)
		{
			View button = dashboard.getButtonView(i);
			button.setClickable(true);
			
			String sensorName = preferences.getString(getString(R.string.preference_key_btn) + i, null);
			
			button.setOnLongClickListener(new ButtonLongClickListener(this, i, sensorName));
		}
	}
	
	/**
	 * Reuses a picker fragment already added under the tag; otherwise a new picker opens on
	 * today's date.
	 */
	private void showDatePicker()
	{
		DatePickerDialog datePickerDialog = (DatePickerDialog)getFragmentManager().findFragmentByTag("DatePickerDialog");
		
		if (datePickerDialog == null)
		{	
			Calendar calendar = Calendar.getInstance();
			datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		
		// Reset to now, so until onTimeSet the time fields hold the current time.
		selectedDate = Calendar.getInstance();
		datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
	}
	
	private void showTimePicker()
	{
		TimePickerDialog timePickerDialog = (TimePickerDialog)getFragmentManager().findFragmentByTag("TimePickerDialog");
		
		if (timePickerDialog == null)
		{
			Calendar calendar = Calendar.getInstance();
			// Opens on the current hour, minute and second; the final true selects 24-hour mode.
			timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), true);
		}
		
		timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
	}
	
	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth)
	{
		// Sets only the date fields, then goes straight to the time picker to complete the
		// timestamp.
		selectedDate.set(year, monthOfYear, dayOfMonth);
		showTimePicker();
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int secondOfMinute)
	{
		// Combines the stored year, month and day with the picked time into one timestamp.
		selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, secondOfMinute);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean useSync = preferences.getBoolean(getString(R.string.preference_key_sync_usesync), getResources().getBoolean(R.bool.preference_default_sync_usesync));
		boolean sendData = preferences.getBoolean(getString(R.string.preference_key_sync_senddata), getResources().getBoolean(R.bool.preference_default_sync_senddata));

		// Moves to the picked moment unless collecting with sync on and sending off. Example:
		// collecting, sync on and send off leaves the synchronizer as it is, but the time below is
		// still set and sent. With the dashboard hidden the time is only sent.
		if (dashboard != null && (!collecting || !useSync || sendData))
		{
			dashboard.getSynchronizer().setEnabled(true);
		}

		if (dashboard != null)
			dashboard.getSynchronizer().setTime(selectedDate.getTimeInMillis());
		IoToolHelper.sendSetTime(getApplicationContext(), selectedDate.getTimeInMillis());
		invalidateOptionsMenu();
	}

	/**
	 * For request 19001, a cancelled result with the open-action-editor extra set to true opens
	 * ActionListActivity. It passes the same flag and the position extra, which defaults to -1
	 * when absent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
		case 19001:
			if (resultCode == Activity.RESULT_CANCELED && intent != null && intent.hasExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra") && intent.getBooleanExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", false))
			{
			   Intent openActionEditor = new Intent(this, ActionListActivity.class);
			   openActionEditor.putExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", true);
			   openActionEditor.putExtra("io.mellevex.iotool.SensorChooserPositionExtra", intent.getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", -1));
			   startActivity(openActionEditor);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the service with an explicit intent. stopRecipeService instead broadcasts a command,
	 * so stopping relies on a receiver registered for that action.
	 */
	public static void startRecipeService(Context context)
	{
		context.startService(new Intent(context, RecipeService.class));
	}
	
	public static void stopRecipeService(Context context)
	{
		Intent intent = new Intent("io.mellevex.iotool.ServiceCommand");
		intent.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ServiceCommandStopRecipeService");
		context.sendBroadcast(intent);
	}

	/**
	 * Marks data collection as stopped and refreshes the options menu, as ManagerStateReceiver
	 * does when the manager reports the stop.
	 */
	static void onServicesStopped(MainActivity activity)
	{
		activity.collecting = false;
		activity.invalidateOptionsMenu();
	}

    /**
     * Acts only when sync, data sending and upload-after-session are all enabled. It reads the
     * highest id from the local sessions table and starts UploadActivity with a one-element array
     * holding that id. With no rows, nothing is started.
     */
    public void uploadLastSession() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean useSync = preferences.getBoolean(getString(R.string.preference_key_sync_usesync), getResources().getBoolean(R.bool.preference_default_sync_usesync));
        boolean syncData = preferences.getBoolean(getString(R.string.preference_key_sync_senddata), getResources().getBoolean(R.bool.preference_default_sync_senddata));
        boolean autoUpload = preferences.getBoolean(getString(R.string.preference_key_sync_aftersession), getResources().getBoolean(R.bool.preference_default_sync_aftersession));
        if(useSync && syncData && autoUpload) {
            File syncDbFile = new File(IoToolHelper.getDataDir(getApplicationContext()).toString() + "/System/LocalSessions.sqlite");
            // openOrCreateDatabase creates the file if it is missing. An empty or missing table
            // then leaves moveToFirst false, or makes the query throw.
            SQLiteDatabase localSessions = SQLiteDatabase.openOrCreateDatabase(syncDbFile, null);
            Cursor cursor = localSessions.rawQuery("SELECT id FROM local_sessions ORDER BY id DESC LIMIT 1;", null);
            if (cursor.moveToFirst()) {
                int sessionId = cursor.getInt(cursor.getColumnIndex("id"));
                Intent uploadIntent = new Intent(this, UploadActivity.class);
                uploadIntent.putExtra("uploadSessionsArray", new int[]{sessionId});
                startActivity(uploadIntent);
            }
            localSessions.close();
        }
    }

	/**
	 * Reattaches long-click listeners to the current button views; dashboard must be non-null when
	 * this runs.
	 */
	@Override
	public void refresh() {
		attachButtonListeners();
	}
}
