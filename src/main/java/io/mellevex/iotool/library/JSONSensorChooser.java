/*
 * Activity that lets the user pick a sensor id for one slot. onCreate reads the slot position and
 * current id, defaults the result to cancelled and starts JsonSensorReadingsLoader. returnSensorId
 * returns RESULT_OK with the same position and the chosen id, then finishes.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class JSONSensorChooser extends AppCompatActivity {

    private int sensorPosition;
	String sensorId;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.jsonsensorchooser_activity);

        this.sensorPosition = getIntent().getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra", 0);
		this.sensorId = getIntent().getStringExtra("io.mellevex.iotool.SensorChooserIDExtra");
		// A missing id becomes an empty string here, unlike the "XXXDEF" default in ButtonChooser.
		if(this.sensorId == null)
			this.sensorId = "";

		// The result stays cancelled unless returnSensorId replaces it.
		this.setResult(RESULT_CANCELED);

		// Show Actionbar
        Toolbar mAcToolbar = (Toolbar) findViewById(IdResources.action_bar);
        setSupportActionBar(mAcToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle(ResourceIds.title_jsonsensor_chooser);

        new JsonSensorReadingsLoader(this, this).execute();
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
     * The position is echoed back so the caller knows which slot the chosen id belongs to.
     */
    final void returnSensorId(String sensorIdS) {
		
		Intent data = new Intent();

		data.putExtra("io.mellevex.iotool.SensorChooserPositionExtra",sensorPosition);
		data.putExtra("io.mellevex.iotool.SensorChooserIDExtra",sensorIdS);
		
		setResult(RESULT_OK, data);
		this.finish();
		
	}
	
}
