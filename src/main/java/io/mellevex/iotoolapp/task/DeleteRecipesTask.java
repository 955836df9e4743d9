/*
 * Deletes the recipes held in a SparseArray on a background thread behind a cancelable progress
 * dialog. doInBackground turns each Recipe value into its ID string and passes the whole array to
 * IoToolHelper.deleteRecipes in one call. Either end callback dismisses the dialog and calls
 * onFinished, which receives no success or cancel flag.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import io.mellevex.iotoolapp.model.Recipe;

public abstract class DeleteRecipesTask extends AsyncTask<Long, Long, Void> {

    private Context context;
    /**
     * Every value must be a Recipe, since doInBackground casts each one; the keys are ignored.
     */
    private SparseArray recipes;
    private Dialog progressDialog;

    public DeleteRecipesTask(Context context, SparseArray recipes) {
        super();

        this.context = context;
        this.recipes = recipes;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Its cancel listener is TaskCancelListener, which is typed for this class.
        progressDialog = ProgressDialog.show(context, null, "Deleting recipes.", true, true, new TaskCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... params) {
        // IDs keep the SparseArray's index order; for example, recipes with IDs 3 and 8 give
        // {"3","8"}, and an empty array still reaches deleteRecipes.
        String[] recipeIDs = new String[this.recipes.size()];
        for (int i = 0; i < this.recipes.size(); i++) {
            recipeIDs[i] = String.valueOf(((Recipe) recipes.valueAt(i)).getId());
        }

        io.mellevex.iotool.library.IoToolHelper.deleteRecipes(context, recipeIDs);
        return null;
    }

    /**
     * need to know whether the task has finished upon success or cancellation
     * in order to dismiss the dialog and notify the caller.
     */

    @Override
    protected void onPostExecute(Void aVoid) {
        dismissAndFinish(aVoid);
    }

    @Override
    protected void onCancelled(Void aVoid) {
        dismissAndFinishCancelled(aVoid);
    }

    protected abstract void onFinished();

    protected void dismissAndFinish(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }

    protected void dismissAndFinishCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }
}
