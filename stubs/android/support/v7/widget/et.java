// Stand-in for recyclerview-v7's RecyclerView.ViewHolder under its shortened name
// android.support.v7.widget.et: a thin name for RecyclerView.ViewHolder.
package android.support.v7.widget;

import android.view.View;

public abstract class et extends RecyclerView.ViewHolder {

    public et(View itemView) {
        super(itemView);
    }
}
