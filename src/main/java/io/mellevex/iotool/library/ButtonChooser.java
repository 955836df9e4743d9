/*
 * Activity that lets the user pick what goes on one numbered slot and hands the choice back to its
 * caller. onCreate reads the slot position, current id and tab visibility flags from the starting
 * intent. It then builds up to three tabs (empty, readings, actions) and starts
 * ButtonReadingsLoader to fill them. returnSelection is the only way out with RESULT_OK. It
 * returns the position, the chosen command and its type, and when forceSaveToButton is set it also
 * writes them to shared preferences under per-position keys.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TextView;
import io.mellevex.iotool.library.ui.R;

public class ButtonChooser extends AppCompatActivity {

	int sensorPosition;
	String sensorId;
	boolean showReadings;
	private boolean showActions;
	private boolean showEmpty;
	private boolean forceSaveToButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.buttonchooser_activity);

		// When true, returnSelection also stores the choice in preferences, so it takes effect
		// even if the caller ignores the result.
		this.forceSaveToButton = getIntent().getBooleanExtra("io.mellevex.iotool.SensorChooserForceSaveToButtonExtra", false);

        this.sensorPosition = getIntent().getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", 0);
		this.sensorId = getIntent().getStringExtra("io.mellevex.iotool.SensorChooserIDExtra");
		// "XXXDEF" is the same marker IoToolServiceManager treats as an unassigned slot.
		if(this.sensorId == null)
			this.sensorId = "XXXDEF";

		this.showActions = getIntent().getBooleanExtra("io.mellevex.iotool.ShowActions", true);
		this.showReadings = getIntent().getBooleanExtra("io.mellevex.iotool.ShowReadings", true);
		this.showEmpty = getIntent().getBooleanExtra("io.mellevex.iotool.ShowEmpty", true);

		// The result starts as cancelled, so leaving by back or up returns nothing; only
		// returnSelection replaces it.
		this.setResult(RESULT_CANCELED);

        Toolbar mAcToolbar = (Toolbar) findViewById(IdResources.action_bar);
        setSupportActionBar(mAcToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle(ResourceIds.title_button_chooser);

		TabHost.TabSpec tabSpecEmpty;
		TabHost.TabSpec tabSpecReadings;
		TabHost.TabSpec tabSpecActions;

		TabHost tabs = (TabHost)findViewById(IdResources.tabhost);

		tabs.setup();

		tabSpecEmpty = tabs.newTabSpec("<empty>");
		tabSpecEmpty.setContent(IdResources.tabempty);
		tabSpecEmpty.setIndicator("<empty>");
		// Specs are always built, but a tab is added only when its flag is set.
		if(showEmpty)
			tabs.addTab(tabSpecEmpty);

		tabSpecReadings = tabs.newTabSpec(getString(ResourceIds.readings));
		tabSpecReadings.setContent(IdResources.tabreadings);
		tabSpecReadings.setIndicator("", getResources().getDrawable(R.drawable.ic_flare_black_24dp));
		if(showReadings)
			tabs.addTab(tabSpecReadings);

		tabSpecActions = tabs.newTabSpec(getString(ResourceIds.actions));
		tabSpecActions.setContent(IdResources.tabactions);
		tabSpecActions.setIndicator("", getResources().getDrawable(R.drawable.ic_flash_on_black_24dp));
		if(showActions)
			tabs.addTab(tabSpecActions);

		tabs.setOnTabChangedListener(new ButtonChooserTabListener(this));

		TextView installExtensionText = (TextView) findViewById(IdResources.install_extension);
		installExtensionText.setOnClickListener(new SensorExtensionsClickListener(this));

		// The readings tab only becomes current if it was added; if showReadings is false, no tab
		// has this tag.
		tabs.setCurrentTabByTag(getString(ResourceIds.readings));

		new ButtonReadingsLoader(this, this).execute();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chosen command travels in the same ID extra the caller used to send the current id. For
     * example, position 2 with forceSaveToButton writes the keys preference_key_btn + "2" and
     * preference_key_btn_type + "2". IoToolServiceManager.startSensorServices reads those same
     * keys for slot 2.
     */
    final void returnSelection(String command, String readingType) {

		Intent data = new Intent();

		data.putExtra("io.mellevex.iotool.SensorChooserPositionExtra",sensorPosition);
		data.putExtra("io.mellevex.iotool.SensorChooserIDExtra",command);
		data.putExtra("io.mellevex.iotool.SensorChooserButtonTypeExtra", readingType);

		setResult(RESULT_OK, data);

		if(this.forceSaveToButton) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
			SharedPreferences.Editor prefEdit = preferences.edit();
			prefEdit.putString(getString(ResourceIds.preference_key_btn) + sensorPosition,command);
			prefEdit.putString(getString(ResourceIds.preference_key_btn_type) + sensorPosition,readingType);
			// commit writes the values before finish, so the next reader of these preferences
			// already sees them.
			prefEdit.commit(); //commit immediately
		}
		this.finish();
	}
	
}
