package com.belravel.nba.mobile.social.hub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The social hub feed (social_hub_url + app id + "/" + stream id), JSON:
 * <pre>
 * {"default_stream": "0", "hashtag_append_string": " #BillsMafia",
 *  "streams": [{"id": "0", "title": "Latest", "items": [{"id": "1", "user": "BuffaloBills",
 *               "content": "...", "time": "2h", "image_url": ""}]}]}
 * </pre>
 */
public class SocialHubData {
    /** The posts of one stream. */
    public static class SocialStream implements Iterable<SocialHubItem> {
        public final String id, title;
        private final ArrayList<SocialHubItem> items = new ArrayList<>();

        SocialStream(JSONObject json) {
            id = json.optString("id");
            title = json.optString("title");
            JSONArray array = json.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) items.add(new SocialHubItem(item));
            }
        }

        @Override
        public Iterator<SocialHubItem> iterator() {
            return items.iterator();
        }
    }

    public final String appId;
    public final String defaultStreamId;
    public final String hashtag_append_string;
    private final HashMap<String, SocialStream> streams = new HashMap<>();

    /** requestedStreamId is the stream asked for; the feed's default_stream wins when given. */
    public SocialHubData(String json, String requestedStreamId, String appId) throws JSONException {
        JSONObject root = new JSONObject(json);
        this.appId = appId;
        defaultStreamId = root.optString("default_stream", requestedStreamId);
        hashtag_append_string = root.optString("hashtag_append_string");
        JSONArray array = root.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) {
            SocialStream stream = new SocialStream(array.getJSONObject(i));
            streams.put(stream.id, stream);
        }
    }

    /** The stream with this id, or null. */
    public SocialStream getStream(String id) {
        return streams.get(id);
    }
}
