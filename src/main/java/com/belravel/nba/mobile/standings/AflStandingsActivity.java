/*
 * Renders a league's standings as a table of columns once the loading base class delivers parsed
 * StandingsData. onDataAvailable takes the first league, finds the client team's row and
 * transposes the team rows into per-stat columns through getColumns. It then inflates one card per
 * column, with a header cell on top and one cell per team. The first column is pinned in
 * standings_frame beside a divider, while the rest go into standings_scroll_frame, and the client
 * team's row is bolded in every column. getClazz and getLoadingPathObservable tell the base class
 * which type to parse and which path to load.
 */
package com.belravel.nba.mobile.standings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class AflStandingsActivity extends RxLoadingActivity<StandingsData> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afl_standings_activity);
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        // Only the first league is shown; any further leagues in the data are ignored.
        League league = data.leagues.get(0);
        // Counts the teams ahead of the first client team; the loop stops at that team.
        int position = 0;
        for (Standing team : league.teams) {
            if (team.is_client_team) {
                break;
            }
            position++;
        }
        // The extra one skips index 0 of each column, which holds the header stat. Example: a
        // client team third in the list stops the loop at 2, which becomes 3, the third team's
        // cell. With no client team, position ends at teams.size() + 1, past the last cell index,
        // so nothing is bolded.
        position++;

        ArrayList<ArrayList<SortStat>> columns = getColumns(league);

        LinearLayout standingsFrame = findViewById(R.id.standings_frame);
        LinearLayout standingsScrollFrame = findViewById(R.id.standings_scroll_frame);

        LayoutInflater inflater = LayoutInflater.from(this);

        for (ArrayList<SortStat> column : columns) {
            LinearLayout cardColumn = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);

            // Starts at 1 because index 0 is the header stat, which is added separately after the
            // team cells.
            for (int comp_index = 1; comp_index < column.size(); comp_index++) {

                SortStat stat = column.get(comp_index);

                LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.standings_cell, cardColumn, false);
                TextView text = cell.findViewById(R.id.standings_cell_text);
                ImageView image = cell.findViewById(R.id.standings_cell_image);

                //populate using the content of the current stat
                if (stat.type == SortStat.Type.LOGO) {
                    // The stat value is passed to LogoFactory; the image is shown, and the text
                    // hidden, only when a non-empty URL comes back.
                    String url = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.FLAG);
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.get().load(url).into(image);
                        image.setVisibility(View.VISIBLE);
                        text.setVisibility(View.GONE);
                    }
                } else if (stat.type == SortStat.Type.WL) {
                    // W/L strings get each W and L wrapped in font tags and are rendered as HTML
                    // rather than plain text.
                    String coloredWL = getWLColorsForText(stat.value);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    text.setText(Html.fromHtml(coloredWL));
                } else {
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    text.setText(stat.value);
                }

                // Compares against the 1-based position worked out above, so only the client
                // team's row is bold.
                if (comp_index == position) {
                    text.setTypeface(null, Typeface.BOLD);
                }

                cardColumn.addView(cell);
            }

            SortStat columnHeading = column.get(0);
            LinearLayout heading = (LinearLayout) inflater.inflate(R.layout.standings_header_cell, cardColumn, false);
            ((TextView) heading.findViewById(R.id.standings_header_cell_text)).setText(columnHeading.value);
            ((TextView) heading.findViewById(R.id.standings_header_cell_text)).setTextColor(getResources().getColor(R.color.primary_text));
            heading.setBackgroundColor(getResources().getColor(R.color.team_primary));
            heading.setGravity(Gravity.CENTER);
            // Inserted at index 0 after the team cells are added, so the header sits above them
            // even though it is inflated last.
            cardColumn.addView(heading, 0);

            // The first column stays fixed outside the scrolling frame, followed by a divider;
            // every later column goes into the scrolling frame.
            if (columns.indexOf(column) == 0) {
                standingsFrame.addView(cardColumn);
                View divider = inflater.inflate(R.layout.card_view_divider, standingsFrame, false);
                standingsFrame.addView(divider);
            } else {
                standingsScrollFrame.addView(cardColumn);
            }
        }

        // The spinner is hidden only after every column has been added.
        postHideSpinner();
    }

    /**
     * W is replaced first, then L. This works because the inserted W markup contains no uppercase
     * L, and replace is case-sensitive, so the lowercase tag text is left alone. Example: "WLW"
     * becomes three tagged letters, with the first and third in the W color.
     */
    private String getWLColorsForText(String wlString) {
        wlString = wlString.replace("W", "<font color=#69bf3e>W</font>");
        wlString = wlString.replace("L", "<font color=#e4132c>L</font>");
        return wlString;
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    public boolean getLockToPortrait() {
        // Returning false leaves the activity free to rotate.
        return false;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // Wrapping the lookup in fromCallable defers reading the string resource until the
        // observable is subscribed.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_STANDINGS);
            }
        });
    }

    /**
     * Example: a header row of 3 stats with 2 teams yields 3 lists of 3 entries each: the header
     * stat, then the first and second team's stats at that column index. Each team's stat comes
     * from its own get(0) row at the same index, so every team row needs at least as many entries
     * as the header row's count.
     */
    private static ArrayList<ArrayList<SortStat>> getColumns(League league) {
        // transpose the team rows into columns, each headed by the column's header stat
        ArrayList<ArrayList<SortStat>> standingsData = new ArrayList<>(league.get(0).size());
        for (int column = 0; column < league.get(0).count; column++) {
            ArrayList<SortStat> columnTeams = new ArrayList<>(league.teams.size() + 1);
            columnTeams.add(league.get(0).get(column));
            for (int row = 0; row < league.teams.size(); row++) {
                SortStat team_prop = league.teams.get(row).get(0).get(column);
                columnTeams.add(team_prop);
            }
            standingsData.add(columnTeams);
        }
        return standingsData;
    }
}
