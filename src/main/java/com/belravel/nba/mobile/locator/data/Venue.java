package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The venue feed of the locator (venue_base_url + LOADING_PATH_VENUE + venue id):
 * <pre>
 * &lt;Venue Id="BUF"&gt;
 *   &lt;Levels&gt;&lt;Level Id="100" Name="Lower Level"/&gt;...&lt;/Levels&gt;
 *   &lt;Seating&gt;&lt;Section Name="101" X="120" Y="340"/&gt;...&lt;Suite Name="12" .../&gt;...&lt;/Seating&gt;
 *   &lt;Amenities&gt;&lt;Amenity ...&gt;...&lt;/Amenity&gt;...&lt;/Amenities&gt;
 * &lt;/Venue&gt;
 * </pre>
 * (see SeatingLocation, Amenity, Location).
 */
public class Venue implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A level of the venue, with its own map. */
    public static class Level implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String id, name;

        Level(Node node) {
            id = node.getAttributeWithName("Id");
            name = node.getAttributeWithName("Name");
        }
    }

    /** The sections and suites, by name. */
    public static class Seating implements Serializable {
        private static final long serialVersionUID = 1L;
        public final HashMap<String, SeatingLocation> sections_map = new HashMap<>();
        public final HashMap<String, SeatingLocation> suites_map = new HashMap<>();
    }

    /** The amenities in feed order, and by the ids of their locations. */
    public static class Amenities implements Serializable {
        private static final long serialVersionUID = 1L;
        private final ArrayList<Amenity> all = new ArrayList<>();
        private final HashMap<String, Amenity> byLocation = new HashMap<>();

        public ArrayList<Amenity> getAllAmenities() {
            return all;
        }

        /** The amenity at the location of that id; null for an unknown one. */
        public Amenity get(String locationId) {
            return byLocation.get(locationId);
        }
    }

    public final String id;
    public final ArrayList<Level> levels = new ArrayList<>();
    public final Seating seating = new Seating();
    public final Amenities amenities = new Amenities();
    public final Keywords keywords;

    public Venue(Node node) {
        id = node.getAttributeWithName("Id");
        if (node.hasChildWithName("Levels")) {
            for (Node level : node.getChildWithName("Levels").getChildrenWithName("Level")) levels.add(new Level(level));
        }
        if (node.hasChildWithName("Seating")) {
            Node seats = node.getChildWithName("Seating");
            for (Node s : seats.getChildrenWithName("Section")) {
                SeatingLocation section = new SeatingLocation(s, false);
                seating.sections_map.put(section.name, section);
            }
            for (Node s : seats.getChildrenWithName("Suite")) {
                SeatingLocation suite = new SeatingLocation(s, true);
                seating.suites_map.put(suite.name, suite);
            }
        }
        if (node.hasChildWithName("Amenities")) {
            for (Node a : node.getChildWithName("Amenities").getChildrenWithName("Amenity")) {
                Amenity amenity = new Amenity(a);
                amenities.all.add(amenity);
                for (Location location : amenity) amenities.byLocation.put(location.id, amenity);
            }
        }
        keywords = new Keywords(amenities.all);
    }
}
