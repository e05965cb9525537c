/*
 * Builds a left-hand slide-over menu from a parsed config tree. rowsFromConfig turns Item nodes
 * into MenuRow objects, setRows or addRow store them in the rows list, and RowAdapter draws that
 * same list in the ListView. The rows list is the one piece of state that both the adapter and the
 * click handler read, so every change to it is followed by notifyDataSetChanged. Open and closed
 * are nothing more than the view's visibility, which isOpen reads back.
 */
package com.belravel.common.android.ui.menu.side;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.R;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The app's side menu: a panel that slides over the screen from the left with the entries of the
 * menu config (config_base_url + "menu_config"), and a shade over the rest of the screen that
 * closes it. The config's Items hold Item entries (see NavigationMenuEntry), each with at most
 * one level of child Items. Entries for another device class or platform are left out with their
 * children; sections and dividers with a title become headers; tapping an item tells the
 * listener.
 */
public class SideNavigationMenu extends FrameLayout {
    /** Told which entry was tapped. */
    public interface OnEntryClickListener {
        void onEntryClicked(NavigationMenuEntry entry);
    }

    /** One row of the menu. */
    public static class MenuRow {
        /**
         * ITEM and IMAGE rows are tappable and drawn in normal style; HEADER rows are disabled in
         * the adapter, ignored by the click handler and drawn bold.
         */
        public enum RowType { ITEM, IMAGE, HEADER }

        public final NavigationMenuEntry entry;
        public final RowType row_type;

        public MenuRow(NavigationMenuEntry entry, RowType rowType) {
            this.entry = entry;
            this.row_type = rowType;
        }
    }

    public static final String CONFIG_NAME = "menu_config";

    /**
     * ListView positions are indices into this list, for the adapter and the click handler alike.
     */
    private final ArrayList<MenuRow> rows = new ArrayList<>();
    private final ListView list;
    private final RowAdapter adapter = new RowAdapter();
    private OnEntryClickListener listener;

    public SideNavigationMenu(Context context) {
        super(context);
        // The menu starts hidden; open() shows it.
        setVisibility(GONE);
        View shade = new View(context);
        // The shade is added first, so the list added after it draws on top; a tap anywhere
        // outside the panel lands on the shade and closes the menu.
        shade.setBackgroundColor(0x99000000);
        shade.setOnClickListener(v -> close());
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        list = new ListView(context);
        list.setId(R.id.side_navigation_menu_list);
        list.setBackgroundColor(getResources().getColor(R.color.screen_background));
        list.setAdapter(adapter);
        // The menu closes before the listener is told, so it is already hidden when the listener
        // reacts to the tap.
        list.setOnItemClickListener((parent, view, position, id) -> {
            MenuRow row = rows.get(position);
            if (row.row_type == MenuRow.RowType.HEADER) return;
            close();
            if (listener != null) listener.onEntryClicked(row.entry);
        });
        // 280 dp becomes pixels for this display, for example 560 px at density 2.0; Gravity.START
        // pins the panel to the left edge.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        addView(list, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.listener = listener;
    }

    /** The rows of a menu config, in config order. */
    public static ArrayList<MenuRow> rowsFromConfig(Node config) {
        ArrayList<MenuRow> rows = new ArrayList<>();
        // The "Items" wrapper is optional; without it, the Item nodes are read directly under the
        // config.
        Node items = config.hasChildWithName("Items") ? config.getChildWithName("Items") : config;
        // The id string of each entry comes from one counter shared by parents and children. The
        // counter counts every entry that passes the device filter, even one that makes no row.
        // For example, an untitled section followed by a link gives the ids "0" and "1", but only
        // the link gets a row.
        int count = 0;
        for (Node item : items.getChildrenWithName("Item")) {
            NavigationMenuEntry entry = new NavigationMenuEntry(item, String.valueOf(count));
            // The continue also skips this entry's children, so a filtered parent hides its whole
            // group.
            if (!showsOnThisDevice(entry)) continue;
            switch (entry.type) {
                case SECTION:
                case DIVIDER:
                    if (!entry.title.isEmpty()) rows.add(new MenuRow(entry, MenuRow.RowType.HEADER));
                    break;
                case BACKGROUNDIMAGE:
                    rows.add(new MenuRow(entry, MenuRow.RowType.IMAGE));
                    break;
                case KEEPSAKE:
                    // On devices that are not memory-rich, a KEEPSAKE entry makes no row, but it
                    // still uses up an id.
                    if (BaseConfig.memoryRichDevice()) rows.add(new MenuRow(entry, MenuRow.RowType.ITEM));
                    break;
                default:
                    rows.add(new MenuRow(entry, MenuRow.RowType.ITEM));
            }
            count++;
            // Children are read one level deep only, with the same optional "Items" wrapper. Every
            // child becomes an ITEM row, whatever its type.
            Node children = item.hasChildWithName("Items") ? item.getChildWithName("Items") : item;
            for (Node child : children.getChildrenWithName("Item")) {
                NavigationMenuEntry childEntry = new NavigationMenuEntry(child, String.valueOf(count));
                if (!showsOnThisDevice(childEntry)) continue;
                rows.add(new MenuRow(childEntry, MenuRow.RowType.ITEM));
                count++;
            }
        }
        return rows;
    }

    private static boolean showsOnThisDevice(NavigationMenuEntry entry) {
        // An entry shows only when it matches the device class (tablet or mobile) and is also
        // marked for Android.
        return (BaseConfig.isTABLET ? entry.isTabletEntry() : entry.isMobileEntry()) && entry.isAndroidEntry();
    }

    public void setRows(ArrayList<MenuRow> menuRows) {
        rows.clear();
        // The rows are copied into this menu's own list, so later changes to the caller's list do
        // not reach the menu.
        rows.addAll(menuRows);
        adapter.notifyDataSetChanged();
    }

    /** Adds a row after those already there. */
    public void addRow(MenuRow row) {
        rows.add(row);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<MenuRow> getRows() {
        // This is the live list that the adapter reads, not a copy.
        return rows;
    }

    public void open() {
        setVisibility(VISIBLE);
        // bringToFront lifts the menu above siblings that were added to the parent after it.
        bringToFront();
    }

    public void close() {
        setVisibility(GONE);
    }

    public boolean isOpen() {
        // Any visibility other than VISIBLE counts as closed.
        return getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isOpen()) close();
        else open();
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever setRows replaces the rows.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // This check matches the one in the click handler: headers get no press feedback and
            // no click.
            return rows.get(position).row_type != MenuRow.RowType.HEADER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = rows.get(position);
            // A reused TextView keeps the style of its earlier row, so padding, typeface, size and
            // colour are all set again for every row.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
            text.setText(row.entry.title);
            boolean header = row.row_type == MenuRow.RowType.HEADER;
            text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 13 : 17);
            text.setTextColor(getResources().getColor(header ? R.color.team_primary : R.color.text_primary));
            // The tag holds the MenuRow, so code holding only the view can find its row.
            text.setTag(row);
            return text;
        }
    }
}
