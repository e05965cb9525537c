package com.belravel.nba.mobile.draft.results.list;

import com.belravel.nba.mobile.draft.results.data.Pick;

/** A row of the draft results: a round heading or a pick. */
public class DraftResultsRow {
    public enum Type { HEADER, PICKED }

    public final Type type;
    public final Pick pick;
    public final String heading;

    public DraftResultsRow(Pick pick) {
        this.type = Type.PICKED;
        this.pick = pick;
        this.heading = null;
    }

    public DraftResultsRow(String heading) {
        this.type = Type.HEADER;
        this.pick = null;
        this.heading = heading;
    }
}
