package com.belravel.nba.mobile.locator.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The venue's amenities by keyword (lower case): each amenity is found by its name, its type and
 * its Keywords.
 */
public class Keywords implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, ArrayList<Amenity>> index = new HashMap<>();

    public Keywords(List<Amenity> amenities) {
        for (Amenity amenity : amenities) {
            add(amenity.name, amenity);
            add(amenity.type.name(), amenity);
            for (String keyword : amenity.keywords) add(keyword, amenity);
        }
    }

    private void add(String keyword, Amenity amenity) {
        String key = keyword.toLowerCase(Locale.US);
        ArrayList<Amenity> list = index.get(key);
        if (list == null) index.put(key, list = new ArrayList<>());
        if (!list.contains(amenity)) list.add(amenity);
    }

    /** The amenities of a keyword (as given, in lower case); empty for an unknown one. */
    public ArrayList<Amenity> getList(String keyword) {
        ArrayList<Amenity> list = index.get(keyword);
        return list == null ? new ArrayList<Amenity>() : list;
    }

    /** Every keyword, in alphabetical order. */
    public ArrayList<String> getAllKeywords() {
        ArrayList<String> all = new ArrayList<>(index.keySet());
        Collections.sort(all);
        return all;
    }
}
