/*
 * Binds DraftResultsRow items, each either a round heading or a pick, to two layouts chosen by the
 * row's type. Pick rows get their text at once, while the team logo is only requested from
 * ImageCache here. The cache listener gets the pick back as its tag and is left to show the logo.
 */
package com.belravel.nba.mobile.draft.results.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Draws the draft results: round headings, and picks with their number, player, position,
 * college and team logo. A pick's row is tagged with its id; its logo is fetched for the cache
 * listener with the pick as the tag.
 */
public class DraftResultsAdapter extends ArrayListAdapter<DraftResultsRow> {
    private final Handler handler;
    private final ImageCache.ImageCacheListener cacheListener;

    public DraftResultsAdapter(Context context, Handler handler, ArrayList<DraftResultsRow> rows,
                               ImageCache.ImageCacheListener cacheListener) {
        super(context, rows);
        this.handler = handler;
        this.cacheListener = cacheListener;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per Type value, using the ordinal (HEADER 0, PICKED 1), so a
        // recycled convertView always comes from a row of the same type.
        return DraftResultsRow.Type.values().length;
    }

    @Override
    public int getItemViewType(DraftResultsRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(DraftResultsRow row) {
        // Only pick rows can be selected; headings cannot.
        return row.type == DraftResultsRow.Type.PICKED;
    }

    @Override
    protected View getView(View convertView, DraftResultsRow row, int position) {
        if (row.type == DraftResultsRow.Type.HEADER) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_section_item, null);
            format.formatTextView(view, R.id.schedule_section_title, row.heading);
            return view;
        }
        Pick pick = row.pick;
        View view = convertView != null ? convertView : inflate.inflate(R.layout.draft_pick_list_item, null);
        view.setTag(pick.id);
        format.formatTextView(view, R.id.draft_pick_list_item_pick, pick.overall);
        format.formatTextView(view, R.id.draft_pick_list_item_name, pick.name);
        format.formatTextView(view, R.id.draft_pick_list_item_detail, pick.position + " " + pick.college);
        // The logo is hidden on every bind because a recycled view may still show an earlier
        // pick's logo.
        format.setViewVisibility(view, R.id.draft_pick_list_item_logo, View.INVISIBLE);
        // With no team code, no logo is requested and it stays hidden.
        if (!pick.tricode.isEmpty()) {
            ImageCache.retreiveImage(handler, LogoFactory.logoUrl(pick.tricode, LogoFactory.BackgroundType.LIGHT), cacheListener, pick);
        }
        return view;
    }
}
