// Stand-in for recyclerview-v7's RecyclerView: a scrolling column that creates and binds one row
// per adapter item and follows the adapter's change notifications. Adapter methods exist under
// both names the code uses (a()/getItemCount(), b(ViewGroup,int)/onCreateViewHolder, ...); the
// list calls the real names, whose defaults call the short ones.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public abstract static class Adapter {

        private RecyclerView host;

        /** getItemCount */
        public abstract int a();

        public int getItemCount() {
            return a();
        }

        /** getItemViewType */
        public int b(int position) {
            return 0;
        }

        /** onCreateViewHolder */
        public abstract ViewHolder b(ViewGroup parent, int viewType);

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        /** onBindViewHolder */
        public abstract void a(ViewHolder holder, int position);

        public void onBindViewHolder(ViewHolder holder, int position) {
            a(holder, position);
        }

        /** onViewRecycled */
        public void a(ViewHolder holder) {
        }

        /** notifyItemChanged */
        public void c(int position) {
            if (host != null)
                host.itemChanged(position);
        }

        /** notifyItemInserted */
        public void d(int position) {
            if (host != null)
                host.itemInserted(position);
        }

        /** notifyDataSetChanged */
        public void e() {
            notifyDataSetChanged();
        }

        public void notifyDataSetChanged() {
            if (host != null)
                host.dataSetChanged();
        }

        /** notifyItemRemoved */
        public void e(int position) {
            notifyItemRemoved(position);
        }

        public void notifyItemRemoved(int position) {
            if (host != null)
                host.itemRemoved(position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition: -1 once the row is removed */
        public int e() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {

        long changeDuration = 250;

        /** setChangeDuration: a changed row fades in over this time */
        public void a(long duration) {
            changeDuration = duration;
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private ItemAnimator itemAnimator;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            while (!holders.isEmpty())
                recycle(holders.size() - 1);
            adapter.host = null;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.host = this;
            dataSetChanged();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager)
            rows.setOrientation(((LinearLayoutManager) layoutManager).orientation);
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Rows are measured by the framework either way, so the hint changes nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Rebinds every row in place, adding or recycling rows to match the item count. */
    void dataSetChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count)
            recycle(holders.size() - 1);
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).viewType == adapter.b(i)) {
                adapter.onBindViewHolder(holders.get(i), i);
            } else {
                if (i < holders.size())
                    recycle(i);
                insert(i);
            }
        }
    }

    void itemInserted(int position) {
        if (position >= 0 && position <= holders.size())
            insert(position);
    }

    void itemRemoved(int position) {
        if (position >= 0 && position < holders.size())
            recycle(position);
    }

    void itemChanged(int position) {
        if (position < 0 || position >= holders.size())
            return;
        ViewHolder holder = holders.get(position);
        adapter.onBindViewHolder(holder, position);
        if (itemAnimator != null && itemAnimator.changeDuration > 0) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(itemAnimator.changeDuration);
        }
    }

    private void insert(int position) {
        int viewType = adapter.b(position);
        ViewHolder holder = adapter.onCreateViewHolder(rows, viewType);
        holder.viewType = viewType;
        holders.add(position, holder);
        rows.addView(holder.itemView, position);
        renumber();
        adapter.onBindViewHolder(holder, position);
    }

    private void recycle(int position) {
        ViewHolder holder = holders.remove(position);
        rows.removeViewAt(position);
        holder.position = -1;
        renumber();
        adapter.a(holder);
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++)
            holders.get(i).position = i;
    }
}
