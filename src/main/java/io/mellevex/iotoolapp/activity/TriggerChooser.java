/*
 * Shows an expandable list with one group of trigger types; picking a type opens the trigger
 * editor for it and closes this chooser. onCreate sets up the toolbar with Up navigation before
 * filling the list. The child-click listener calls back into startTriggerActivity.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotool.library.base.ExpandableChooserAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TriggerChooser extends android.support.v7.app.AppCompatActivity {

    List triggerGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger_chooser);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        assert toolbar != null;
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.trigger_types));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadTriggerTypes();
    }

    private void loadTriggerTypes() {
        ExpandableListView elv = (ExpandableListView)findViewById(R.id.elvtriggertypes);
        List listDataHeader = new ArrayList();
        HashMap listDataChild = new HashMap();

        // Group 0 of triggerGroups holds three short codes, listed in the same order as the three
        // visible type names.
        triggerGroups = new ArrayList();

        listDataHeader.add("Trigger types");

        List triggerTypes = new ArrayList();
        triggerTypes.add("Sensor reading");
        triggerTypes.add("Time");
        triggerTypes.add("Scheduled");
        List tts = new ArrayList();
        tts.add("TT1");
        tts.add("TT2");
        tts.add("TT3");
        triggerGroups.add(0,tts);

        // The child map is keyed by the header string, so the header text and the key must stay
        // the same object or equal strings.
        listDataChild.put(listDataHeader.get(0), triggerTypes); // Header, Child data

        ExpandableChooserAdapter listAdapter = new ExpandableChooserAdapter(this, listDataHeader, listDataChild, -1, -1);
        elv.setAdapter(listAdapter);
        elv.setOnChildClickListener(new TriggerChildClickListener(this));
    }

    final void startTriggerActivity(String type) {
        Intent intent = new Intent(this, TriggerActivity.class);
        intent.putExtra("TriggerType", type);
        startActivity(intent);
        // Finishing removes the chooser from the back stack, so going back from the trigger editor
        // skips it.
        finish();
    }
}
