// Stand-in for appcompat-v7's AlertDialog.Builder, on the framework AlertDialog.Builder.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /** setTitle */
        public Builder a(int titleId) {
            setTitle(titleId);
            return this;
        }

        /** setTitle */
        public Builder a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setPositiveButton */
        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        /** setPositiveButton */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setMessage */
        public Builder b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setView */
        public Builder b(View view) {
            setView(view);
            return this;
        }

        /** setNegativeButton */
        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        /** show */
        public Dialog c() {
            return show();
        }
    }
}
