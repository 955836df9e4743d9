/*
 * Routes picks from the navigation drawer. Most items mark themselves checked and open an in-app
 * screen or a web page, and items it does not recognize are reported as unhandled. The returned
 * flag tells the navigation view whether the selection was consumed.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import io.mellevex.iotoolapp.R;

class NavItemSelectedListener implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {

        final MainActivity activity;

        NavItemSelectedListener(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onNavigationItemSelected(final MenuItem item) {
            // Starts as handled; only the final else clears it.
            boolean handled = true;

            if (item.getItemId() == R.id.nav_session_manager) {
                // Checking the item before opening the screen keeps the drawer's highlight on the
                // chosen entry.
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, SessionListActivity.class);
            } else if (item.getItemId() == R.id.nav_feedback) {
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, HelpFeedback.class);
            } else if (item.getItemId() == R.id.nav_settings) {
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, Preferences.class);
            } else if (item.getItemId() == R.id.nav_maintenance) {
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, Maintenance.class);
            } else if (item.getItemId() == R.id.nav_available_services) {
                activity.navigationView.setCheckedItem(item.getItemId());
                // The extensions page opens in whichever app handles a web link, outside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sensorapp.example/extensions"));
                activity.startActivity(intent);
            }

            else if (item.getItemId() == R.id.nav_preview_triggers) {
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, TriggerListActivity.class);

            } else if (item.getItemId() == R.id.nav_preview_recipes) {
                activity.navigationView.setCheckedItem(item.getItemId());
                MainActivity.openActivity(activity, RecipeListActivity.class);
            } else if (item.getItemId() == R.id.nav_preview_virtual_sensors ||
                    item.getItemId() == R.id.nav_preview_actions ||
                    item.getItemId() == R.id.nav_preview_messages) {
                // Preview items in this group do not set the checked item, unlike the entries
                // above.
                if (item.getItemId() == R.id.nav_preview_virtual_sensors) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sensorapp.example/extensions/virtual-sensors"));
                    activity.startActivity(intent);
                } else if (item.getItemId() == R.id.nav_preview_actions) {
                    // Actions open a local list screen, while the virtual sensors entry opens a
                    // web page.
                    MainActivity.openActivity(activity, ActionListActivity.class);
                } else {
                    // Builds the page address from a base plus a fragment chosen by item id; 45 is
                    // only the starting capacity, and the builder grows if the text is longer.
                    StringBuilder stringBuilder = new StringBuilder(45);
                    stringBuilder.append("https://www.sensorapp.example/#");

                    // For the messages item this appends "messages" after the base's #, giving a
                    // link to that section of the page.
                    switch (item.getItemId()) {
                        case R.id.nav_preview_virtual_sensors:
                            stringBuilder.append("virtual-sensor-services");
                            break;
                        case R.id.nav_preview_messages:
                            stringBuilder.append("messages");
                            break;
                        case R.id.nav_preview_actions:
                            stringBuilder.append("actions");
                            break;
                        default:
                            break;
                    }
                    Uri uri = Uri.parse(stringBuilder.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
            } else {
                // Returning false lets the navigation view treat the pick as not handled, so no
                // item is shown as selected.
                handled = false;
            }

            return handled;
        }
    }
