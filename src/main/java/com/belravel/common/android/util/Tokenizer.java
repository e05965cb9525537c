package com.belravel.common.android.util;

import java.util.ArrayList;

/** Splits comma-separated lists. */
public final class Tokenizer {
    private Tokenizer() {
    }

    /** The non-empty items of a comma-separated list; "" gives an empty list. */
    public static ArrayList<String> tokenizeString(String commaSeparated) {
        ArrayList<String> tokens = new ArrayList<>();
        if (commaSeparated == null) return tokens;
        for (String t : commaSeparated.split(",")) {
            if (!t.trim().isEmpty()) tokens.add(t.trim());
        }
        return tokens;
    }
}
