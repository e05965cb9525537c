/*
 * Holds one row of the schedule list: type says whether section or game is set, and the other is
 * always null.
 */
package com.belravel.nba.mobile.schedule.list;

import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;

/**
 * A row of the schedule list: a section's heading or one game.
 */
public class ScheduleRow {
    public enum Type { SECTION, GAME }

    public final Type type;
    public final GameSection section;
    public final ScheduleGame game;

    public ScheduleRow(GameSection section) {
        this.type = Type.SECTION;
        this.section = section;
        // Each final field must be assigned in every constructor, so the unused one is set to null
        // explicitly.
        this.game = null;
    }

    public ScheduleRow(ScheduleGame game) {
        this.type = Type.GAME;
        this.section = null;
        this.game = game;
    }
}
