// Stand-in for appcompat-v7's AlertDialog.Builder (shortened to android.support.v7.a.af), on the
// framework AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class af extends AlertDialog.Builder {

    public af(Context context) {
        super(context);
    }

    public af(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** setTitle */
    public af a(int titleId) {
        setTitle(titleId);
        return this;
    }

    /** setTitle */
    public af a(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setPositiveButton */
    public af a(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** setPositiveButton */
    public af a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setMessage */
    public af b(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setView */
    public af b(View view) {
        setView(view);
        return this;
    }

    /** setNegativeButton */
    public af b(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** show */
    public Dialog c() {
        return show();
    }
}
