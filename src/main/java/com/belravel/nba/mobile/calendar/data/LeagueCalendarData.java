/*
 * Groups the feed's games by calendar day, one list per day in feed order, and records each parsed
 * game's time as an event so the inherited next, latest and month checks cover them.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The league's games by day: {@code <Calendar><Game DateTime="2024-09-08T13:00:00" .../>...</Calendar>}
 * (games as ScoresGame reads them). Games without a DateTime are left out.
 */
public class LeagueCalendarData extends CalendarData<ArrayList<ScoresGame>> {
    private static final long serialVersionUID = 1L;

    public LeagueCalendarData(Node node) {
        for (Node g : node.getChildrenWithName("Game")) {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(g.getAttributeWithName("DateTime"));
            } catch (ParseException e) {
                continue;
            }
            Event.EventDate day = new Event.EventDate(new Event(date).date_cal);
            // The first game on a day creates that day's list; later games on the same day join
            // it, so a day with three games maps to one list of three.
            if (!containsKey(day)) put(day, new ArrayList<ScoresGame>());
            get(day).add(new ScoresGame(g));
            addEvent(date);
        }
    }
}
