// Stand-in for recyclerview-v7's LinearLayoutManager: gives the RecyclerView's column its
// orientation (rows always run in adapter order).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; recyclerview lays items out from the end when it is true.
        this.orientation = orientation;
    }
}
