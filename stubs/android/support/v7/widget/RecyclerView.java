// Stand-in for recyclerview-v7's RecyclerView: a scrolling column that creates and binds one row
// per adapter item and follows the adapter's change notifications.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item gets its own row at once in this stub, inside a ScrollView; recyclerview's
 * RecyclerView creates and binds only the rows in view and reuses them while scrolling.
 */
public class RecyclerView extends ScrollView {

    public abstract static class Adapter {

        private RecyclerView host;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void onViewRecycled(ViewHolder holder) {
        }

        public void notifyItemChanged(int position) {
            if (host != null)
                host.itemChanged(position);
        }

        public void notifyItemInserted(int position) {
            if (host != null)
                host.itemInserted(position);
        }

        public void notifyDataSetChanged() {
            if (host != null)
                host.dataSetChanged();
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

        /** -1 once the row is removed */
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {

        long changeDuration = 250;

        /** A changed row fades in over this time. */
        public void setChangeDuration(long duration) {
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
            if (i < holders.size() && holders.get(i).viewType == adapter.getItemViewType(i)) {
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
        // Only changes are animated in this stub, as a fade-in of the rebound row; recyclerview's
        // default animator also animates inserted, removed and moved items.
        if (itemAnimator != null && itemAnimator.changeDuration > 0) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(itemAnimator.changeDuration);
        }
    }

    private void insert(int position) {
        int viewType = adapter.getItemViewType(position);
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
        adapter.onViewRecycled(holder);
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++)
            holders.get(i).position = i;
    }
}
