/*
 * Shows a help and feedback screen built from preferences, with five entries: an about mode of the
 * splash activity, three web pages opened in whatever app handles them, and a sequence of bundled
 * HTML intro pages. onCreate loads the preference XML, looks up each entry by its string key and
 * registers the activity as the click listener for all five. onPreferenceClick then compares the
 * clicked preference by reference against the stored fields to choose the action. showHelpPages is
 * static, so MainActivity can also open the intro pages on first start.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.PreferenceToolbarActivity;
import io.mellevex.iotool.library.ui.UiLauncher;
import io.mellevex.iotoolapp.R;

public class HelpFeedback extends PreferenceToolbarActivity implements Preference.OnPreferenceClickListener
{

    /**
     * These fields are kept so that onPreferenceClick can match the clicked preference by
     * identity. All five are set once in onCreate.
     */
    private PreferenceScreen quickStartScreen;
    private PreferenceScreen aboutScreen;
    private PreferenceScreen contactUsScreen;
    private PreferenceScreen shareAppLinkScreen;
    private PreferenceScreen userManualScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getString(R.string.nav_item_feedback));

        // The XML must be loaded before any findPreference call. A key missing from the XML would
        // leave its field null, and the listener call below would then throw.
        addPreferencesFromResource(R.xml.help_feedback);

        aboutScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_about));
        contactUsScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_contact_us));
        shareAppLinkScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_share_app_link));
        userManualScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_user_manual));
        quickStartScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_quick_start));

        aboutScreen.setOnPreferenceClickListener(this);
        contactUsScreen.setOnPreferenceClickListener(this);
        shareAppLinkScreen.setOnPreferenceClickListener(this);
        userManualScreen.setOnPreferenceClickListener(this);
        quickStartScreen.setOnPreferenceClickListener(this);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        IoToolHelper.setTranslucent(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // Stays false for any preference other than the five screens, so default handling runs for
        // those.
        boolean consumed = false;

        if (this != null)
        {
            // Each branch fills in this one intent, either as an explicit target class or as a
            // view action on a URI.
            Intent intent = new Intent();

            if (preference == aboutScreen)
            {
                intent.setClass(this, Splash.class);
                intent.putExtra("io.mellevex.iotool.activity.actions.EXTRA_ABOUT_MODE", true);
                startActivity(intent);
                consumed = true;
            }
            else if (preference == contactUsScreen)
            {
                // A view action with an https URI lets the system choose a handler. startActivity
                // throws ActivityNotFoundException if no installed app accepts it.
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://vendor.example/contact-us"));
                startActivity(intent);
                consumed = true;
            }
            else if (preference == shareAppLinkScreen)
            {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                startActivity(intent);
                consumed = true;
            }
            else if (preference == userManualScreen)
            {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://vendor.example/support/user-manuals"));
                startActivity(intent);
                consumed = true;
            }
            else if (preference == quickStartScreen)
            {
                showHelpPages(this);
                consumed = true;
            }
        }
        return consumed;
    }

    /**
     * Passes sixteen page names, 1.html through 16.html, to UiLauncher.startIntro. Their order in
     * the array is the order handed to the intro. The call also takes two bullet drawables, the
     * transparent and black colours read here, and literal text for the next and finish labels.
     */
    public static void showHelpPages(Context c)
    {
        Resources res = c.getResources();
        String[] pages = {"1.html", "2.html", "3.html", "4.html", "5.html", "6.html", "7.html", "8.html", "9.html", "10.html", "11.html", "12.html", "13.html", "14.html", "15.html", "16.html"};
        int colorPrimary = res.getColor(R.color.color_primary);
        int colorWhite = res.getColor(android.R.color.white);
        int colorBlack = res.getColor(android.R.color.black);
        int colorTransparent = res.getColor(android.R.color.transparent);
        UiLauncher.startIntro(c, pages, true, R.drawable.bullet_blue, R.drawable.bullet_grey, colorTransparent, colorTransparent, colorBlack, ">", "Done");
    }
}
