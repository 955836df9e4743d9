// Stand-in for the design library's NavigationView: holds the menu named by its menu attribute
// (or inflated by inflateMenu), shows each visible item as a clickable row whose view id is the
// item's id, and hands the selected item to its listener; a selected item is checked.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Walks only top-level items and shows them as plain text rows; the design library also lists
 * submenu items under their headers and shows icons and a header view.
 */
public class NavigationView extends ScrollView {

    public interface OnNavigationItemSelectedListener {

        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout rows;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        // A PopupMenu holds a framework Menu whose performIdentifierAction reaches the listener.
        PopupMenu holder = new PopupMenu(context, this);
        holder.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return select(item);
            }
        });
        menu = holder.getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i)))
                inflateMenu(attrs.getAttributeResourceValue(i, 0));
        }
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        showItems();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener itemSelectedListener) {
        listener = itemSelectedListener;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            // An earlier checked item stays checked unless its group is single-choice, whereas the
            // library unchecks it.
            item.setChecked(true);
            showItems();
        }
    }

    private boolean select(MenuItem item) {
        boolean selected = listener != null && listener.onNavigationItemSelected(item);
        // Any selected item is marked checked here, while the library checks only checkable items.
        if (selected)
            setCheckedItem(item.getItemId());
        return selected;
    }

    private void showItems() {
        rows.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(item.isChecked() ? Color.LTGRAY : Color.TRANSPARENT);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
            });
            rows.addView(row);
        }
    }
}
