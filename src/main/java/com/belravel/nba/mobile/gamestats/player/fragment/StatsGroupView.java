package com.belravel.nba.mobile.gamestats.player.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.CardData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belravel.nba.mobile.standings.data.Standing;

/**
 * A stats table of one section: its header row, then a row per entry, scrolling sideways when it
 * is wider than the screen. Each row is a StatsGroupStatRow tagged with its entry (a StatRow, when
 * the entries are StatRows); clickable rows report taps to the row click listener.
 */
public class StatsGroupView extends HorizontalScrollView {

    /**
     * One entry of a table (a player, a season, a game) read from
     * {@code <Row Id="..."><Stats>...</Stats><CardData .../></Row>}: its stats, the id (tag) its
     * screen opens, and what a tap does when the feed says.
     */
    public static class StatRow extends StatsGroups {
        private static final long serialVersionUID = 1L;

        public final String tag;
        private final CardData cardData;

        public StatRow(Node row) {
            super(row);
            tag = row.getAttributeWithName("Id");
            cardData = CardData.of(row);
        }

        public CardData getCardData() {
            return cardData;
        }
    }

    private final LinearLayout table;
    private View.OnClickListener rowClickListener;

    public StatsGroupView(Context context) {
        super(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        addView(table, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Told of taps on clickable rows; set it before setData. */
    public void setRowClickListener(View.OnClickListener listener) {
        rowClickListener = listener;
    }

    /**
     * Shows the section's header (its first stats group) and the rows' first stats groups. With
     * clickable set, rows take taps; with striped set, every other row is shaded.
     */
    public void setData(StatsGroupStatRow.StatType type, StatsGroups section, ArrayList<? extends StatsGroups> rows,
                        boolean clickable, boolean striped) {
        table.removeAllViews();
        if (!section.isEmpty()) {
            StatsGroupStatRow header = new StatsGroupStatRow(getContext(), type, section.get(0), true);
            header.setBackgroundColor(getResources().getColor(R.color.section_background));
            table.addView(header);
        }
        for (int i = 0; i < rows.size(); i++) {
            StatsGroups row = rows.get(i);
            if (row.isEmpty()) continue;
            StatsGroupStatRow rowView = new StatsGroupStatRow(getContext(), type, row.get(0), false);
            rowView.setTag(row);
            if (striped && i % 2 == 1) rowView.setBackgroundColor(getResources().getColor(R.color.stats_row_stripe));
            else rowView.setBackgroundColor(Color.TRANSPARENT);
            if (clickable) {
                rowView.setClickable(true);
                rowView.setOnClickListener(rowClickListener);
            }
            table.addView(rowView);
        }
    }

    private boolean showHeading;

    /** A table that shows its section's heading above it when showHeading is set. */
    public StatsGroupView(Context context, boolean showHeading) {
        this(context);
        this.showHeading = showHeading;
    }

    /**
     * Shows a standings table: the section's heading (when this view shows headings), its header
     * row, then a row per team, the first column nameWidthPx wide. The table scrolls sideways as a
     * whole; the columns up to primaryColumn (the team's own) are bold. A team's criteria note
     * (such as "x - clinched division") shows under its row unless criteriaVisibility is GONE
     * (-1 leaves it visible). With clickable set, rows report taps to the row click listener.
     */
    public void setStandingsData(StatsGroups section, ArrayList<? extends StatsGroups> teams, int primaryColumn,
                                 int nameWidthPx, boolean clickable, int criteriaVisibility) {
        setData(StatsGroupStatRow.StatType.NUMBER_POS, section, teams, clickable, true);
        if (showHeading && section.heading.length() > 0) {
            TextView heading = new TextView(getContext());
            heading.setText(section.heading);
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setTextColor(getResources().getColor(R.color.text_primary));
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            heading.setPadding(pad, pad, pad, pad / 2);
            table.addView(heading, 0);
        }
        for (int i = 0; i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            if (!(child instanceof StatsGroupStatRow)) continue;
            ViewGroup row = (ViewGroup) child;
            if (row.getChildCount() > 0) row.getChildAt(0).getLayoutParams().width = nameWidthPx;
            for (int c = 0; c <= primaryColumn && c < row.getChildCount(); c++) {
                ((TextView) row.getChildAt(c)).setTypeface(Typeface.DEFAULT_BOLD);
            }
            Object tag = row.getTag();
            if (criteriaVisibility != View.GONE && tag instanceof Standing && ((Standing) tag).criteria.length() > 0) {
                TextView note = new TextView(getContext());
                note.setText(((Standing) tag).criteria);
                note.setTextSize(11);
                note.setPadding(nameWidthPx / 8, 0, 0, 0);
                note.setVisibility(criteriaVisibility == -1 ? View.VISIBLE : criteriaVisibility);
                table.addView(note, ++i);
            }
        }
    }
}
