/*
 * Shows every action type offered by the installed action providers in an expandable list, with
 * one group per provider package. For each package the group label comes from the parsed
 * description, or the package name if that parse throws, and the children are the parsed actions
 * sorted with ActionComparator. group, actionGroups and the children map are filled in the same
 * package order, so a group position also indexes the Action list in actionGroups. The child click
 * listener is given the activity, and when no providers are found an extensions dialog is shown.
 */
package io.mellevex.iotoolapp.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionListParser;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.base.ExpandableChooserAdapter;
import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotoolapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Activity to display a list of actions provided by IoTool action plugins.
 */
public class ActionTypeChooser extends android.support.v7.app.AppCompatActivity {

    /**
     * List of actions grouped by plugin
     */
    List actionGroups;

    /**
     * Initialize the activity
     * @param savedInstanceState Not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actiontype_chooser);

        // Initialize toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        // Only checked when Java assertions are on; otherwise a missing toolbar fails on the calls
        // below.
        assert toolbar != null;
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.action_types));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Load available actions
        loadActionTypes();
    }

    /**
     * Load available actions provided by action plugins and present them inside the list
     *
     */
    private void loadActionTypes() {
        ExpandableListView lv = (ExpandableListView) findViewById(R.id.elvactiontypes);

        final List group = new ArrayList();
        // Keyed by group label; if two packages give the same label, the later put replaces the
        // earlier child list while group still holds both entries.
        final HashMap children = new HashMap();
        String[][] pkgdata = IoToolHelper.listActionProviders(this);
        String[] packages = IoToolHelper.getPackageNames(pkgdata);

        actionGroups = new ArrayList();

        ActionListParser parser;

        for (int packageIndex = 0; packageIndex < packages.length; packageIndex++) {
            String pkg;

            try {
                parser = new ActionListParser(IoToolHelper.getActionRawJson(this, packages[packageIndex]));
                pkg = parser.getDescription();

            } catch (Exception e) {
                pkg = packages[packageIndex];

            }
            group.add(pkg);


            List childLabels = new ArrayList();
            List actions = new ArrayList();
            List actionList = new ArrayList();
            String rawJson = IoToolUtils.getActionRawJson(this, packages[packageIndex]);
            try {
                parser = new ActionListParser(rawJson);
                actionList.addAll(parser.parseActions());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Lists with zero or one entries are already in order, so the sort is skipped.
            if (actionList.size() > 1) {
                Collections.sort(actionList, new ActionComparator(this));
            }

            for (int i = 0; i < actionList.size(); i++) {
                childLabels.add(i, ((Action) actionList.get(i)).getLabel());
                actions.add(i, actionList.get(i));
            }

            // Added at packageIndex so this list lines up with the group position of the same
            // package.
            actionGroups.add(packageIndex, actions);
            children.put(group.get(packageIndex), childLabels);
        }

        ExpandableChooserAdapter adapter = new ExpandableChooserAdapter(this, group, children, -1, -1);
        lv.setAdapter(adapter);

        lv.setOnChildClickListener(new SensorChildClickListener(this));

        // Zero providers means the list is empty, so the user is pointed to extensions instead.
        if (pkgdata.length < 1) {
            IoToolHelper.showExtensionsDialog(this, 3);
        }
    }

}
