package com.belravel.nba.mobile.media.filter.data;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A named set of filter selections: for each filter key, the values chosen.
 */
public class Preset {
    public final String name;
    public final HashMap<String, LinkedList<String>> data;

    public Preset(String name, HashMap<String, LinkedList<String>> data) {
        this.name = name;
        this.data = data;
    }
}
