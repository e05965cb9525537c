package com.belravel.nba.mobile.draft.results.list;

import com.belravel.nba.mobile.draft.results.data.Pick;

/** A row of the draft list: a round's heading, or a pick (chosen or still to come). */
public class DraftResultsRow {
    public enum Type { HEADER, PICKED, UPCOMING }

    public final Type type;
    public final Pick pick;
    public final String heading;

    public DraftResultsRow(Pick pick) {
        this.pick = pick;
        this.type = pick.isPicked() ? Type.PICKED : Type.UPCOMING;
        this.heading = null;
    }

    public DraftResultsRow(String heading) {
        this.type = Type.HEADER;
        this.pick = null;
        this.heading = heading;
    }
}
