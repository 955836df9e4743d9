// Stand-in for support-v4's DrawerLayout: a FrameLayout whose children with a start or end
// layout_gravity are drawers, hidden until opened; opening and closing tell the listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {

        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isDrawer(child))
            child.setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    /** The first drawer child, or null. */
    public View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i)))
                return getChildAt(i);
        }
        return null;
    }

    /**
     * Accepts any child and shows it at once, with no slide or scrim; the library throws
     * IllegalArgumentException for a view that is not a drawer.
     */
    public void openDrawer(View drawer) {
        if (isDrawerOpen(drawer))
            return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(View drawer) {
        if (!isDrawerOpen(drawer))
            return;
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
        }
    }

    /**
     * Treats any visible view as open, while the library throws for a view that is not a drawer.
     */
    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawers() {
        for (int n = 0; n < getChildCount(); n++) {
            if (isDrawer(getChildAt(n)))
                closeDrawer(getChildAt(n));
        }
    }

    private static boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams))
            return false;
        int horizontal = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }
}
