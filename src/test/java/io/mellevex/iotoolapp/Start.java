/*
 * Launches the app through AppHost, starts collection from the menu and sends five accelerometer
 * readings a quarter second apart. It then lays the main window out at 1080 by 1920 and prints the
 * activity, its title, the visible toolbar items and every shown dashboard text. Last, it draws
 * the window into a bitmap and writes it to target/main-screen.png. The printTexts walk and the
 * PNG both read the same laid-out view tree, so the layout must come before either.
 */
package io.mellevex.iotoolapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=Start`. Launches the app as the launcher does (storage permission
 * granted), runs the services it starts, feeds a few accelerometer readings, prints what the main
 * screen shows and saves it as target/main-screen.png. Not picked up by a plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.launch();
        // The item is clicked through the shadow, so this works even though the toolbar has never
        // been drawn.
        shadowOf(main).clickMenuItem(R.id.action_start);
        host.idle(1);
        // With i from 0 to 4, X rises 0, 0.5, 1, 1.5, 2, Y falls from 9.81 to 5.81 and Z stays at
        // 1.5.
        for (int i = 0; i < 5; i++) {
            host.accelerate(0.5f * i, 9.81f - i, 1.5f);
            host.idle(1);
            Thread.sleep(250); // readings are stamped with the wall clock; live values go out 200 ms apart
        }
        View root = main.getWindow().getDecorView();
        // Views get their sizes only from an explicit measure and layout pass here, and the bitmap
        // below is the same 1080 by 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        System.out.println("Screen: " + main.getClass().getSimpleName() + " - " + main.getTitle());
        Toolbar toolbar = main.findViewById(R.id.action_bar);
        Menu menu = toolbar.getMenu();
        // Hidden items are skipped, so only what a user could see in the toolbar is printed.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("Menu: " + menu.getItem(i).getTitle());
            }
        }
        printTexts(main.findViewById(R.id.dash), "Dashboard: ");

        // ARGB_8888 is needed for real pixels; the native graphics mode on the class lets draw()
        // actually paint into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk of the tree: a shown TextView with text is printed, any other group is
     * searched child by child, and hidden or empty TextViews print nothing.
     */
    private static void printTexts(View view, String prefix) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
