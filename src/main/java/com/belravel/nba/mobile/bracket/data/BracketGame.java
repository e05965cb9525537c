package com.belravel.nba.mobile.bracket.data;

import com.belravel.common.android.xml.Node;

/**
 * One game of the bracket (see BracketData): its id (for its box score), label, time, watch
 * image and two teams. DisableBoxScore="true" makes its row not tappable.
 */
public class BracketGame {
    public final String id;
    public final String name;
    public final String time_formatted;
    public final String image_url;
    public final boolean disableBoxScore;
    public final Team away;
    public final Team home;

    public BracketGame(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        time_formatted = node.getAttributeWithName("Time");
        image_url = node.getAttributeWithName("ImageUrl");
        disableBoxScore = node.getBooleanAttributeWithName("DisableBoxScore");
        away = new Team(node.getChildWithName("Away"));
        home = new Team(node.getChildWithName("Home"));
    }

    /** A team of a bracket game; a missing element gives empty texts. */
    public static class Team {
        public final String name;
        public final String seed;
        public final String score;
        public final String logo_url;

        Team(Node node) {
            name = node == null ? "" : node.getAttributeWithName("Name");
            seed = node == null ? "" : node.getAttributeWithName("Seed");
            score = node == null ? "" : node.getAttributeWithName("Score");
            logo_url = node == null ? "" : node.getAttributeWithName("LogoUrl");
        }
    }
}
