/*
 * Navigation drawer toggle that keeps the dashboard's camera button in step with the drawer: it
 * zooms the button while the drawer is open and restores it when the drawer closes. Each hook runs
 * the base toggle's behavior first and skips the dashboard when it is null.
 */
package io.mellevex.iotoolapp.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

        final MainActivity activity;

        NavDrawerToggle(final MainActivity activity,
                        final Activity actionBarActivity,
                        final DrawerLayout drawer,
                        final Toolbar toolbar,
                        final int openDrawerContentDescRes,
                        final int closeDrawerContentDescRes) {
            super(actionBarActivity, drawer, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.activity = activity;
        }

        @Override
        public void onDrawerClosed(final View pView) {
            super.onDrawerClosed(pView);
            if (activity.dashboard != null) {
                activity.dashboard.restoreCameraButton();
            }
        }

        @Override
        public void onDrawerOpened(final View drawerView) {
            super.onDrawerOpened(drawerView);
            if (activity.dashboard != null) {
                activity.dashboard.zoomToCameraButton();
            }
        }

        @Override
        public void onDrawerSlide(final View pView, final float slideOffset) {
            super.onDrawerSlide(pView, slideOffset);

            // Sliding moves the button only while the dashboard is visible, unlike the open and
            // close hooks.
            if (activity.dashboardVisible) {
                // An offset of 0 means fully closed and restores the button; any other value, such
                // as 0.3 mid-slide or 1 when open, zooms it.
                if (slideOffset == 0.0f) {
                    if (activity.dashboard != null) {
                        activity.dashboard.restoreCameraButton();
                    }
                } else {
                    if (activity.dashboard != null) {
                        activity.dashboard.zoomToCameraButton();
                    }
                }
            }
        }
    }
