// Stand-in for the design library's Snackbar: shows its message as a Toast, short for
// LENGTH_SHORT and long otherwise (the durations keep the library's values).
package android.support.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Context context;
    private final CharSequence text;
    private final int duration;

    private Snackbar(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view.getContext(), text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        // Shows a Toast with no action. LENGTH_INDEFINITE also becomes a long Toast that hides
        // itself, unlike a snackbar, which stays until dismissed.
        Toast.makeText(context, text, duration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
