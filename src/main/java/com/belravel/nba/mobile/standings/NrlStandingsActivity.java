/*
 * Shows a competition ladder as a table of columns, reusing the AFL standings layout with its
 * heading section hidden and a fixed title. When the loading base class hands over parsed
 * StandingsData, onDataAvailable takes the first competition and locates the client team. It
 * transposes team rows into per-stat columns with getColumns and inflates one card per column,
 * each with a header cell and one cell per team. The first column is pinned beside a divider, the
 * remaining columns scroll, and the client team's cells are bold. getClazz and
 * getLoadingPathObservable supply the parse type and the load path.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class NrlStandingsActivity extends RxLoadingActivity<StandingsData> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afl_standings_activity);
        // The shared layout's heading block is hidden for this screen, and the title is set
        // directly instead.
        RelativeLayout standingsHeading = findViewById(R.id.standings_heading);
        standingsHeading.setVisibility(View.GONE);
        setTitle("Premiership Ladder");
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        // Only the first competition is rendered; others in the data are ignored.
        Competition competition = data.competitions.get(0);
        // Counts how many teams precede the first client team in comp_teams.
        int position = 0;
        for (Standing team : competition.comp_teams) {
            if (team.is_client_team) {
                break;
            }
            position++;
        }
        // Adds one because each column's index 0 is its header. Example: a client team listed
        // first stops the loop at 0, giving 1, the first team cell. With no client team, the value
        // reaches comp_teams.size() + 1, beyond the last cell, so no row is bolded.
        position++;

        ArrayList<ArrayList<SortStat>> columns = getColumns(competition);

        LinearLayout standingsFrame = findViewById(R.id.standings_frame);
        LinearLayout standingsScrollFrame = findViewById(R.id.standings_scroll_frame);

        LayoutInflater inflater = LayoutInflater.from(this);

        for (ArrayList<SortStat> column : columns) {
            LinearLayout cardColumn = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);

            // Index 0 is skipped here because the header cell is built after the loop and inserted
            // at the top.
            for (int comp_index = 1; comp_index < column.size(); comp_index++) {

                SortStat stat = column.get(comp_index);

                LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.standings_cell, cardColumn, false);
                TextView text = cell.findViewById(R.id.standings_cell_text);
                ImageView image = cell.findViewById(R.id.standings_cell_image);

                //populate using the content of the current stat
                if (stat.type == SortStat.Type.LOGO) {
                    // The stat value goes to LogoFactory; the image replaces the text only if the
                    // returned URL is non-empty.
                    String url = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.FLAG);
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.get().load(url).into(image);
                        image.setVisibility(View.VISIBLE);
                        text.setVisibility(View.GONE);
                    }
                } else if (stat.type == SortStat.Type.WL) {
                    // W/L values are turned into HTML with each W and L tagged with its own font
                    // color.
                    String coloredWL = getWLColorsForText(stat.value);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    text.setText(Html.fromHtml(coloredWL));
                } else {
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    text.setText(stat.value);
                }

                // Matches the 1-based client row, so that team's text is bold in every column.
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
            // Index 0 puts the header above the team cells that were already added.
            cardColumn.addView(heading, 0);

            // Only the first column goes to the fixed frame, with a divider after it; later
            // columns go to the horizontally separate scroll frame.
            if (columns.indexOf(column) == 0) {
                standingsFrame.addView(cardColumn);
                View divider = inflater.inflate(R.layout.card_view_divider, standingsFrame, false);
                standingsFrame.addView(divider);
            } else {
                standingsScrollFrame.addView(cardColumn);
            }
        }

        // The spinner is hidden after all columns are in place.
        postHideSpinner();
    }

    /**
     * Replacing W before L is safe: the W tag text has no uppercase L, and the lowercase tag words
     * are untouched by the case-sensitive replace.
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
        // False lets this screen follow device rotation.
        return false;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The string resource is read only when the observable is subscribed, not when it is
        // created.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_STANDINGS);
            }
        });
    }

    /**
     * Example: 2 teams and a header row counting 4 stats produce 4 lists of 3 entries each: the
     * header stat, then each team's stat at that index, read from the team's get(0) row. Every
     * team row must have at least the header row's count of entries.
     */
    private static ArrayList<ArrayList<SortStat>> getColumns(Competition competition) {
        // transpose the team rows into columns, each headed by the column's header stat
        ArrayList<ArrayList<SortStat>> standingsData = new ArrayList<>(competition.get(0).size());
        for (int column = 0; column < competition.get(0).count; column++) {
            ArrayList<SortStat> columnTeams = new ArrayList<>(competition.comp_teams.size() + 1);
            columnTeams.add(competition.get(0).get(column));
            for (int row = 0; row < competition.comp_teams.size(); row++) {
                SortStat team_prop = competition.comp_teams.get(row).get(0).get(column);
                columnTeams.add(team_prop);
            }
            standingsData.add(columnTeams);
        }
        return standingsData;
    }
}
