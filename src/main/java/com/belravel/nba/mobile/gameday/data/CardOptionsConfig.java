package com.belravel.nba.mobile.gameday.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The choices of a card options chooser (its config URL), such as the fan types of a game day
 * experience: each names the card list it opens (a path under cards_url), with a title and an
 * image:
 * <pre>
 * &lt;CardOptions&gt;
 *   &lt;Option Title="TAILGATER" Path="gameday/tailgater" ImageUrl="http://.../tailgater.png"/&gt;
 * &lt;/CardOptions&gt;
 * </pre>
 */
public class CardOptionsConfig {
    private final ArrayList<GamedayConfigItem> items = new ArrayList<>();

    public CardOptionsConfig(Node node) {
        for (Node option : node.getChildrenWithName("Option")) items.add(new GamedayConfigItem(option));
    }

    public ArrayList<GamedayConfigItem> getItems() {
        return items;
    }

    /** One choice; choices with the same path, title and image are equal. */
    public static class GamedayConfigItem {
        private final String path;
        private final String title;
        private final String imageUrl;

        GamedayConfigItem(Node node) {
            path = node.getAttributeWithName("Path");
            title = node.getAttributeWithName("Title");
            imageUrl = node.getAttributeWithName("ImageUrl");
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GamedayConfigItem)) return false;
            GamedayConfigItem other = (GamedayConfigItem) o;
            return path.equals(other.path) && title.equals(other.title) && imageUrl.equals(other.imageUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(path, title, imageUrl);
        }
    }
}
