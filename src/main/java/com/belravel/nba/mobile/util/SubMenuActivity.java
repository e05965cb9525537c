/*
 * Reads a title, analytics strings and a config URI from the launching intent, then downloads that
 * config on a worker thread and turns its Item nodes, plus one level of nested items, into a list
 * of menu rows filtered by device type and platform. The rows list is built on the worker thread
 * and handed to populate on the UI thread, which inflates one view per row into listFrame;
 * populate therefore depends on listFrame having been set by populateViews. Clicking an item or
 * image row resolves its entry URL through YCUrlResolver.
 */
package com.belravel.nba.mobile.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

/**
 * Shows a menu INSIDE a page.
 * <p>
 * The menu can have images.
 */
public class SubMenuActivity extends YinzMenuActivity implements View.OnClickListener {
    /**
     * Intent extra keys read once in onCreate; when EXTRA_CONFIG is absent or empty, loadConfig
     * returns at once, so populate never runs and the list stays hidden.
     */
    public static final String EXTRA_TITLE = "submenu activity extra title";
    public static final String EXTRA_CONFIG = "submenu activity extra config file";
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "submenu activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES = "submenu activity extra analytics minor res";
    /**
     * The major string falls back to "SUBMENU" when empty, while the minor string is returned
     * unchanged and may be null.
     */
    protected String analyticsMajorRes;
    protected String analyticsMinorRes;
    protected String config_filename;
    protected String page_title;
    /**
     * Receives one child view per row and stays invisible until populate has added at least one
     * child.
     */
    private LinearLayout listFrame;
    /**
     * Menu items
     */
    protected ArrayList<SideNavigationMenu.MenuRow> rows;

    private static final String NODE_SECTION = "Section";
    private static final String NODE_HEADING = "Heading";
    /**
     * Element name matched both at the top level and one level down inside each item.
     */
    private static final String NODE_ITEM = "Item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate so that page_title is already set if the base
        // setup calls populateTitlebar.
        Intent intent = getIntent();
        page_title = intent.getStringExtra(EXTRA_TITLE);
        analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        config_filename = intent.getStringExtra(EXTRA_CONFIG);

        super.onCreate(savedInstanceState);


        this.setTitle(page_title);


        loadConfig(config_filename);

    }


    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // The title is re-applied after the base implementation so that the intent title replaces
        // whatever the base titlebar setup shows.
        this.setTitle(page_title);
    }

    @Override
    protected void populateViews() {

        this.setContentView(com.belravel.nfl.bills.R.layout.table_list);


        listFrame = (LinearLayout) findViewById(com.belravel.nfl.bills.R.id.table_list_frame);

        // Hidden here so that an empty or failed load shows no blank table; populate makes it
        // visible.
        listFrame.setVisibility(View.INVISIBLE);

    }

    /**
     * Kicks off a background thread
     */
    private void loadConfig(final String uri) {
        // With no URI there is no spinner and no request.
        if (uri == null || uri.length() == 0) return;
        // The spinner is hidden by postHideSpinner at the end of loadConfigSync, on both the
        // success path and the failure path.
        super.showSpinner();
        Thread loadConfig = new Thread() {
            public void run() {
                loadConfigSync(uri);
            }
        };
        loadConfig.start();
    }

    /**
     * Gets the Items of a page
     */
    private void loadConfigSync(String uri) {
        // This is a blocking GET, which is why this method only runs on the thread started by
        // loadConfig.
        Connection conn = ConnectionFactory.getConnection(uri, ConnectionFactory.RequestMethod.GET, null, null, null, true);

        if (conn.successfulResponse()) {
            DLog.v("Data is valid");

            Node node = NodeFactory.nodeFromBytes(conn.data);

            ArrayList<Node> nodes;

            // Top-level items are taken from an "Items" wrapper if the root has one, and otherwise
            // from the root's direct Item children.
            if (node.hasChildWithName("Items"))
                nodes = node.getChildWithName("Items").getChildrenWithName(NODE_ITEM);
            else
                nodes = node.getChildrenWithName(NODE_ITEM);

            // Supplies each entry's id string and only advances after an entry passes the filters.
            // For example, on a phone a tablet-only first item is built with "0" and skipped, so
            // the next item also gets "0", then count becomes 1 and that item's two children get
            // "1" and "2".
            int count = 0;


            // A fresh list replaces rows on each load; it is only read by populate after the
            // runOnUiThread hand-off below.
            rows = new ArrayList<>(nodes.size());
            for (Node n : nodes) {

                NavigationMenuEntry entry = new NavigationMenuEntry(n, String.valueOf(count));


                // An entry is dropped unless it is marked for the current form factor (tablet or
                // mobile) and for Android.
                if ((BaseConfig.isTABLET && !entry.isTabletEntry()))
                    continue;

                if ((!BaseConfig.isTABLET && !entry.isMobileEntry()))
                    continue;

                if (!entry.isAndroidEntry())
                    continue;


                // KEEPSAKE entries appear only on memory-rich devices. BACKGROUNDIMAGE entries
                // become image rows, SECTION and DIVIDER entries become header rows, and
                // everything else becomes an item row.
                if (entry.type == NavigationMenuEntry.EntryType.KEEPSAKE) {
                    if (BaseConfig.memoryRichDevice())
                        rows.add(new SideNavigationMenu.MenuRow(entry, SideNavigationMenu.MenuRow.RowType.ITEM));
                } else if (entry.type != NavigationMenuEntry.EntryType.SECTION && entry.type != NavigationMenuEntry.EntryType.DIVIDER) {
                    if (entry.type == NavigationMenuEntry.EntryType.BACKGROUNDIMAGE) {
                        rows.add(new SideNavigationMenu.MenuRow(entry, SideNavigationMenu.MenuRow.RowType.IMAGE));
                    } else {
                        rows.add(new SideNavigationMenu.MenuRow(entry, SideNavigationMenu.MenuRow.RowType.ITEM));
                    }
                } else { // dont display empty sections
                    // A section or divider with an empty title adds no header, but it still
                    // advances count.
                    if (!"".equals(entry.title))
                        rows.add(new SideNavigationMenu.MenuRow(entry, SideNavigationMenu.MenuRow.RowType.HEADER));
                }

                ++count;

                ArrayList<Node> subNodes = new ArrayList<>();

                // Children are read from an "Items" wrapper or from direct Item children, and only
                // this one nesting level is read. Sub-entries always become ITEM rows whatever
                // their type, apart from the KEEPSAKE memory check.
                if (n.hasChildWithName("Items"))
                    subNodes = n.getChildWithName("Items").getChildrenWithName(NODE_ITEM);
                else if (n.hasChildWithName("Item"))
                    subNodes = n.getChildrenWithName(NODE_ITEM);

                if (subNodes.isEmpty())
                    continue;

                for (Node sn : subNodes) {

                    NavigationMenuEntry new_entry = new NavigationMenuEntry(sn, String.valueOf(count));
                    if (BaseConfig.isTABLET && !new_entry.isTabletEntry())
                        continue;

                    if (!BaseConfig.isTABLET && !new_entry.isMobileEntry())
                        continue;

                    if (!new_entry.isAndroidEntry())
                        continue;

                    if (new_entry.type == NavigationMenuEntry.EntryType.KEEPSAKE) {
                        if (BaseConfig.memoryRichDevice())
                            rows.add(new SideNavigationMenu.MenuRow(new_entry, SideNavigationMenu.MenuRow.RowType.ITEM));

                    } else {
                        rows.add(new SideNavigationMenu.MenuRow(new_entry, SideNavigationMenu.MenuRow.RowType.ITEM));
                    }

                    ++count;
                }

            }


            // Views may only be touched on the UI thread, so building the list is posted there.
            runOnUiThread(new Runnable() {
                public void run() {
                    populate();
                }
            });
        } else {
            // On failure rows is left as it was and populate is not called, so the list remains
            // invisible.
            DLog.v("Data NOT valid: response code: " + conn.code);
        }

        super.postHideSpinner();
    }


    /**
     * Initializes the UI
     */
    private void populate() {

        // Rows are appended to listFrame without clearing it first, each one inflated from the
        // layout that matches its row type.
        for (SideNavigationMenu.MenuRow row : rows) {
            if (row.row_type == SideNavigationMenu.MenuRow.RowType.HEADER) {
                View headerView = inflate.inflate(com.belravel.nfl.bills.R.layout.table_header_row, null);
                listFrame.addView(getHeaderView(headerView, row));

            } else if (row.row_type == SideNavigationMenu.MenuRow.RowType.IMAGE) {
                View imageView = inflate.inflate(com.belravel.nfl.bills.R.layout.submenu_image_item_view, null);
                listFrame.addView(getImageItemView(imageView, row));
            } else {
                View itemView = inflate.inflate(com.belravel.nfl.bills.R.layout.table_item_row, null);
                listFrame.addView(getItemView(itemView, row));
            }

        }


        if (listFrame.getChildCount() > 0)
            listFrame.setVisibility(View.VISIBLE);

    }

    /**
     * Menu item view
     * */
    private View getItemView(View rowView, SideNavigationMenu.MenuRow row) {
        format.formatTextView(rowView, com.belravel.nfl.bills.R.id.table_item_title, row.entry.title);
        View textview = format.formatTextView(rowView, com.belravel.nfl.bills.R.id.table_item_description, row.entry.description);

        // An empty description collapses its text view so the title sits alone.
        if (row.entry.description.length() == 0)
            textview.setVisibility(View.GONE);


        ImageView icon = (ImageView) rowView.findViewById(com.belravel.nbamoji.R.id.table_item_icon);

        // A cached icon is applied immediately; otherwise the URL is passed to ThumbnailCache with
        // an ImageCacheSetter for this icon view. An empty icon_uri hides the icon.
        if (row.entry.icon_uri.length() > 0) {

            if (ThumbnailCache.containsImageForUrl(row.entry.icon_uri))
                format.formatImageView(icon, ThumbnailCache.cachedImageForUrl(row.entry.icon_uri), true);
            else
                ThumbnailCache.retreiveImage(null, row.entry.icon_uri, new ImageCacheSetter(icon), row.entry);

        } else
            icon.setVisibility(View.GONE);


        // The tag is how onClick gets back from the clicked view to its MenuRow.
        rowView.setTag(row);
        rowView.setOnClickListener(this);

        return rowView;
    }

    /*
     Gives us the image submenu items if it find a background image for them
     */
    private View getImageItemView(View rowView, SideNavigationMenu.MenuRow row) {
        format.formatTextView(rowView, com.belravel.nfl.bills.R.id.submenu_item_title, row.entry.title);

        format.formatTextView(rowView, com.belravel.nfl.bills.R.id.submenu_item_description, row.entry.description, true);

        ImageView icon = (ImageView) rowView.findViewById(com.belravel.nfl.bills.R.id.submenu_item_image);

        // Picasso loads the background image asynchronously into the view, and a null or empty URL
        // hides the image view.
        if (!TextUtils.isEmpty(row.entry.background_img_url)) {
            Picasso.get()
                    .load(row.entry.background_img_url)
                    .into(icon);
        } else
            icon.setVisibility(View.GONE);


        rowView.setTag(row);
        rowView.setOnClickListener(this);

        return rowView;
    }

    /**
     * Menu header view
     */
    private View getHeaderView(View rowView, SideNavigationMenu.MenuRow row) {
        // Header rows get no tag and no click listener, so they never reach onClick.
        format.formatTextView(rowView, com.belravel.nfl.bills.R.id.table_header_row_text, row.entry.title);

        return rowView;
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, and any view without a MenuRow tag stops after it.
        super.onClick(v);

        SideNavigationMenu.MenuRow trow = (SideNavigationMenu.MenuRow) v.getTag();
        if (trow == null)
            return;

        DLog.v("YCUrl", "On click");
        YCUrl url = new YCUrl(trow.entry.url);
        // The intent returned by resolveUrl is only logged here and is not started by this method.
        final Intent intent = YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);

        DLog.v("YCUrl", "INtent is null: " + (intent == null));

    }


    @Override
    public String getAnalyticsMajorString() {
        // For example, a null or "" extra reports "SUBMENU", while "Scores" reports "Scores".
        return TextUtils.isEmpty(analyticsMajorRes) ? "SUBMENU" : analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }
}
