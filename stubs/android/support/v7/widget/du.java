// Stand-in for recyclerview-v7's RecyclerView.Adapter under its shortened name
// android.support.v7.widget.du, whose holders are et: binding a holder goes on to a(et, int).
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class du extends RecyclerView.Adapter {

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        a((et) holder, position);
    }

    /** onBindViewHolder */
    public abstract void a(et holder, int position);

    /** onCreateViewHolder */
    @Override
    public abstract et b(ViewGroup parent, int viewType);
}
