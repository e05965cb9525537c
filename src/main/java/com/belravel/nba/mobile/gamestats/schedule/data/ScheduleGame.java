package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.CardData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A game of the team's schedule:
 * {@code <Game Id Home="true|false" Date Time Result TicketsUrl TicketsLabel><Opponent Name TriCode
 * LogoUrl/></Game>}. Result is empty until the game is played ("W 31-10"); a game with a
 * tickets URL has a tickets link.
 */
public class ScheduleGame implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id, date_formatted, time_formatted, result;
    public final boolean home;
    public final String opponent, opponentTriCode, opponentLogoUrl;
    public final String tickets_url, tickets_label;
    public final boolean has_tickets_link;

    public ScheduleGame(Node node) {
        id = node.getAttributeWithName("Id");
        home = node.getBooleanAttributeWithName("Home");
        date_formatted = node.getAttributeWithName("Date");
        time_formatted = node.getAttributeWithName("Time");
        result = node.getAttributeWithName("Result");
        tickets_url = node.getAttributeWithName("TicketsUrl");
        tickets_label = node.getAttributeWithName("TicketsLabel");
        has_tickets_link = !tickets_url.isEmpty();
        Node opponentNode = node.hasChildWithName("Opponent") ? node.getChildWithName("Opponent") : new Node();
        opponent = opponentNode.getAttributeWithName("Name");
        opponentTriCode = opponentNode.getAttributeWithName("TriCode");
        opponentLogoUrl = opponentNode.getAttributeWithName("LogoUrl");
        readCalendarFields(node, opponentNode);
    }

    // What the calendar screens read besides: the game's start, its state and score, the
    // broadcasts, the opponent's record, a button of the game's own, its media and its card data.
    // {@code <Game ... DateTime="2024-09-08T13:00:00" State="FINAL|PREVIEW|LIVE" HomeScore AwayScore
    // GameState="FINAL/OT" Broadcasts="CBS" HomeLogoUrl DisableBoxScore="true"><Opponent ... Record="10-7"/>
    // <ItemButton Type="IMAGE|TEXT" Title ImageURL YcUrl/><MediaItem .../><CardData .../></Game>}.
    // A game with a Result and no State is FINAL.

    public enum Type { SCHEDULED, LIVE, FINAL }

    /** A button the feed adds to a game, shown as an image or as its title. */
    public static class ItemButton implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Type { IMAGE, TEXT }

        public final Type type;
        public final String title, ImageURL, ycUrl;

        ItemButton(Node node) {
            type = "IMAGE".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.IMAGE : Type.TEXT;
            title = node.getAttributeWithName("Title");
            ImageURL = node.getAttributeWithName("ImageURL");
            ycUrl = node.getAttributeWithName("YcUrl");
        }
    }

    public Type type;
    /** The start, null when the feed gives none. */
    public Date date;
    public String homeScore, awayScore, gameStateString, broadcasts, homeLogoUrl, opponentRecord;
    public boolean disable_boxscore;
    public ItemButton itemButton;
    public ArrayList<MediaItem> mediaList;
    private CardData cardData;

    private void readCalendarFields(Node node, Node opponentNode) {
        String state = node.getAttributeWithName("State").toUpperCase(Locale.US);
        if (state.isEmpty()) type = result.isEmpty() ? Type.SCHEDULED : Type.FINAL;
        else {
            try {
                type = Type.valueOf(state);
            } catch (IllegalArgumentException e) {
                type = Type.SCHEDULED;
            }
        }
        try {
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(node.getAttributeWithName("DateTime"));
        } catch (ParseException e) {
            date = null;
        }
        homeScore = node.getAttributeWithName("HomeScore");
        awayScore = node.getAttributeWithName("AwayScore");
        gameStateString = node.getAttributeWithName("GameState");
        broadcasts = node.getAttributeWithName("Broadcasts");
        homeLogoUrl = node.getAttributeWithName("HomeLogoUrl");
        opponentRecord = opponentNode.getAttributeWithName("Record");
        disable_boxscore = node.getBooleanAttributeWithName("DisableBoxScore");
        itemButton = node.hasChildWithName("ItemButton") ? new ItemButton(node.getChildWithName("ItemButton")) : null;
        mediaList = new ArrayList<>();
        for (Node item : node.getChildrenWithName("MediaItem")) mediaList.add(new MediaItem(item));
        cardData = CardData.of(node);
    }

    /** What a tap on the game opens when the feed says; an empty clickthrough URL otherwise. */
    public CardData getCardData() {
        return cardData;
    }
}
