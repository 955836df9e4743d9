// Stand-in for recyclerview-v7's DefaultItemAnimator (shortened to android.support.v7.widget.ca).
package android.support.v7.widget;

public class ca extends RecyclerView.ItemAnimator {
}
