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

    /** The drawer callbacks, named as ActionBarDrawerToggle (android.support.v7.app.ActionBarDrawerToggle) names them. */
    public interface DrawerListener {

        /** onDrawerSlide */
        void a(View drawerView, float slideOffset);

        /** onDrawerOpened */
        void a(View drawerView);

        /** onDrawerClosed */
        void b(View drawerView);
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

    public void openDrawer(View drawer) {
        if (j(drawer))
            return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) {
            listener.a(drawer, 1f);
            listener.a(drawer);
        }
    }

    /** closeDrawer */
    public void i(View drawer) {
        if (!j(drawer))
            return;
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.a(drawer, 0f);
            listener.b(drawer);
        }
    }

    /** isDrawerOpen */
    public boolean j(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** closeDrawers */
    public void b() {
        for (int n = 0; n < getChildCount(); n++) {
            if (isDrawer(getChildAt(n)))
                i(getChildAt(n));
        }
    }

    private static boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams))
            return false;
        int horizontal = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }
}
