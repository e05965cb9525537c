package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * A player the user may follow. Lists of them are sorted by sortField, the name rank when the
 * feed gives one, else "LAST FIRST" in capitals. An id of "-1" marks a letter header, whose
 * letter is in lastName.
 */
public class FavoritePlayer implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String playerID, externalID, firstName, lastName, nameRank;
    public final String sortField;

    public FavoritePlayer(String playerID, String externalID, String firstName, String lastName, String nameRank) {
        this.playerID = playerID;
        this.externalID = externalID;
        this.firstName = firstName == null ? "" : firstName;
        this.lastName = lastName == null ? "" : lastName;
        this.nameRank = nameRank;
        sortField = nameRank != null && !nameRank.isEmpty() ? nameRank
                : (this.lastName + " " + this.firstName).toUpperCase(Locale.US);
    }
}
