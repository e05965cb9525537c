package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

/**
 * A team's games by day:
 * {@code <Calendar ScheduleDownloadUrl="..."><Team Id Name FullName TriCode Record/><Game .../>...</Calendar>}
 * (games as ScheduleGame reads them, with DateTime). Games without a DateTime are left out.
 */
public class GameCalendarData extends CalendarData<ScheduleGame> {
    private static final long serialVersionUID = 1L;

    public final Team team;
    /** A link that downloads the schedule, which the download button opens; empty for none. */
    public final String scheduleDownloadUrl;

    public GameCalendarData(Node node) {
        team = new Team(node.hasChildWithName("Team") ? node.getChildWithName("Team") : new Node());
        scheduleDownloadUrl = node.getAttributeWithName("ScheduleDownloadUrl");
        for (Node g : node.getChildrenWithName("Game")) {
            ScheduleGame game = new ScheduleGame(g);
            if (game.date == null) continue;
            put(new Event.EventDate(new Event(game.date).date_cal), game);
            addEvent(game.date);
        }
    }
}
