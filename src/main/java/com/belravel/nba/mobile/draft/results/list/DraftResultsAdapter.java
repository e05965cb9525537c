package com.belravel.nba.mobile.draft.results.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * The draft list's rows: round headings and picks. A pick's row is tagged with the pick's id, and
 * its team logo comes from the image cache; a logo that is not cached is fetched and handed to the
 * listener (through the handler) with the Pick as its tag.
 */
public class DraftResultsAdapter extends ArrayListAdapter<DraftResultsRow> {
    private final Handler handler;
    private final ImageCache.ImageCacheListener logoListener;

    public DraftResultsAdapter(Context context, Handler handler, ArrayList<DraftResultsRow> rows,
                               ImageCache.ImageCacheListener logoListener) {
        super(context, rows);
        this.handler = handler;
        this.logoListener = logoListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(DraftResultsRow row) {
        return row.type == DraftResultsRow.Type.HEADER ? 0 : 1;
    }

    @Override
    public boolean isEnabled(DraftResultsRow row) {
        return row.type == DraftResultsRow.Type.PICKED;
    }

    @Override
    protected View getView(View view, DraftResultsRow row, int position) {
        if (row.type == DraftResultsRow.Type.HEADER) {
            if (view == null) view = inflate.inflate(R.layout.table_header_row, null);
            format.formatTextView(view, R.id.table_header_row_text, row.heading);
            return view;
        }
        if (view == null) view = inflate.inflate(R.layout.draft_pick_list_item, null);
        view.setTag(row.pick.id);
        format.formatTextView(view, R.id.draft_pick_list_item_number, row.pick.overall);
        format.formatTextView(view, R.id.draft_pick_list_item_name,
                row.type == DraftResultsRow.Type.PICKED ? row.pick.title : row.pick.team + " on deck");
        format.formatTextView(view, R.id.draft_pick_list_item_description, row.pick.description);
        String logo = LogoFactory.logoUrl(row.pick.tricode, LogoFactory.BackgroundType.LIGHT);
        if (ImageCache.containsImageForUrl(logo)) {
            format.formatImageView(view, R.id.draft_pick_list_item_logo, ImageCache.cachedImageForUrl(logo));
            format.setViewVisibility(view, R.id.draft_pick_list_item_logo, View.VISIBLE);
        } else {
            format.setViewVisibility(view, R.id.draft_pick_list_item_logo, View.INVISIBLE);
            ImageCache.retreiveImage(handler, logo, logoListener, row.pick);
        }
        return view;
    }
}
