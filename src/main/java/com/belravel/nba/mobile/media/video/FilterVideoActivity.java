/*
 * Shows a filterable, date-sorted list of tagged media items and keeps the user's filter choices
 * and named presets. The base loader calls loadWithNode to build the filter definitions and media
 * groups, then populate runs search, which sends matching items and a description string to the
 * single FilterVideoDisplayFragment. The filter fragment opened from the menu receives filterData,
 * and the SearchVideoInterface methods here add, remove and clear its selections, while
 * search(true) applies them and pops that fragment. filterData is restored from a private file in
 * onCreate and written back in onDestroy. Presets live in the stored user profile as JSON and are
 * sent back through BelravelAccountManager after each change.
 */
package com.belravel.nba.mobile.media.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.video.data.DeepClone;
import com.belravel.nba.mobile.media.video.data.VideoFilter;
import com.belravel.nba.mobile.media.video.data.VideoKeyValuePair;
import com.belravel.nfl.bills.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterVideoActivity extends LoadingActivity implements FilterVideoFilterFragment.SearchVideoInterface, FragmentManager.OnBackStackChangedListener, BelravelAccountManager.AccountRequestListener, FilterVideoDisplayFragment.VideoRefreshListener {
    /**
     * Media groups parsed from the loaded node; search walks every item of every group.
     */
    private MediaData data;

    /**
     * Filter definitions from the node's Filters element, handed to the filter fragment when it
     * opens.
     */
    private ArrayList<VideoFilter> filters;
    private ArrayList<MediaItem> filteredItems;
    /**
     * Named presets for the current bucket; each pairs a name with a snapshot of filterData that
     * has no empty lists.
     */
    private ArrayList<VideoKeyValuePair<HashMap<String, LinkedList<String>>>> presets;
    /**
     * Selected values per filter key; a key whose list is empty places no restriction in search.
     */
    private HashMap<String, LinkedList<String>> filterData;

    private MenuItem filterButton;
    private MenuItem presetButton;

    private FilterVideoFilterFragment videoFilterFragment;

    private Comparator<MediaItem> comparator;
    /**
     * Key under which this screen's presets are stored in the profile's preset JSON, taken from
     * EXTRA_PRESET_BUCKET.
     */
    private String presetButcket;

    public static String EXTRA_TITLE = "submenu activity extra title";
    public static String EXTRA_PRESET_BUCKET = "submenu activity extra presetButcket";

    /**
     * Name of the app-private file that holds the serialized filterData between visits.
     */
    public static final String lastFilterSettings = "last_filter_settings";

    private boolean shouldShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filters = new ArrayList<>();
        filteredItems = new ArrayList<>();
        presets = new ArrayList<>();
        filterData = new HashMap<>();

        if (getIntent() != null) {
            Intent i = getIntent();

            String title = i.getStringExtra(EXTRA_TITLE);
            if (title != null) {
                setTitle(title);
            }
            presetButcket = i.getStringExtra(EXTRA_PRESET_BUCKET);
        }
        // Uses presets already in the cached profile; otherwise fetches the USER segment, and
        // presets are parsed later in onSuccess.
        if (BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null  && !BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets().isEmpty()) {
            parseVideoJson(presetButcket);
        } else {
            DLog.v("JSON", "calling get profile seg");
            BelravelAccountManager.getProfileSegment("USER", this);
        }

        // Restores the last selections; when the file does not exist yet, openFileInput throws
        // FileNotFoundException, which is caught, and filterData stays the empty map created
        // above.
        try {
            FileInputStream fis = openFileInput(lastFilterSettings);
            ObjectInputStream ois = new ObjectInputStream(fis);
            filterData = (HashMap) ois.readObject();
            ois.close();
            fis.close();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Puts dated items first, newest to oldest; undated items compare equal, so the stable
        // Collections.sort keeps their order. Example: lhs dated later than rhs makes
        // rhs.compareTo(lhs) negative, so -1 keeps lhs ahead.
        comparator = new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem lhs, MediaItem rhs) {
                // An item counts as dated only when both the raw date and the parsed dateObject
                // are present.
                boolean lhsDated = lhs.date != null && lhs.dateObject != null;
                boolean rhsDated = rhs.date != null && rhs.dateObject != null;
                if (lhsDated && rhsDated) {
                    if (rhs.dateObject.compareTo(lhs.dateObject) > 0) {
                        return 1;
                    } else if (rhs.dateObject.compareTo(lhs.dateObject) < 0) {
                        return -1;
                    }
                    return 0;
                }
                // Reached when at most one side is dated: two undated items are equal, and a dated
                // item goes before an undated one.
                if (lhsDated == rhsDated) {
                    return 0;
                }
                return lhsDated ? -1 : 1;
            }
        };

    }

    /**
     * Reads the JSON array stored under key v and turns it into the presets list with Gson; a
     * missing key throws JSONException, which is caught, leaving presets as they were.
     */
    private void parseVideoJson(String v) {
        String myVideo = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        try {
            JSONObject jo = new JSONObject(myVideo);
            String input = jo.getJSONArray(v).toString();
            // The TypeToken carries the full nested generic type so Gson can build the pair and
            // map element types.
            Type type = new TypeToken<ArrayList<VideoKeyValuePair<HashMap<String, LinkedList<String>>>>>() {}.getType();
            presets = new Gson().fromJson(input, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void populateViews() {
        super.populateViews();

        setContentView(R.layout.filter_video_activity);

        // Adds the shared display fragment; search later reaches the same instance through
        // getInstance.
        getSupportFragmentManager().beginTransaction().add(R.id.filter_video_fragment_container, FilterVideoDisplayFragment.getInstance()).commit();
    }

    @Override
    protected void loadWithNode(Node node) {
        super.loadWithNode(node);

        Node filterList = node.getChildWithName("Filters");
        // Each Filter child becomes a VideoFilter offered in the filter fragment.
        for (Node n : filterList.getChildrenWithName("Filter")) {
            filters.add(new VideoFilter(n));
        }

        data = new MediaData(node);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_FILTER_VIDEO;
    }


    @Override
    protected void populate() {
        super.populate();

        if (FilterVideoDisplayFragment.getInstance() != null) {
            search(false);
        }
    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_tagged_media;
    }

    @Override
    public void search(boolean shouldPop) {
        filteredItems.clear();

        // An item is kept when, for every non-empty filter, it has at least one of the selected values
        for (MediaGroup group : data) {
            itemsLoop: for (MediaItem item : group) {
                // Example: with filterData {team:[A,B], type:[]}, an item tagged team:[B,C] skips
                // type as empty, finds B under team and is kept; an item with no team tag reaches
                // continue itemsLoop and is dropped. With no non-empty lists, every item is kept.
                keysLoop: for (String key : filterData.keySet()) {
                    if (filterData.get(key).size() == 0) {
                        continue;
                    }

                    if (item.filterItems.containsKey(key)) {
                        for (String value : filterData.get(key)) {
                            if (item.filterItems.get(key).contains(value)) {
                                continue keysLoop;
                            }
                        }
                    }

                    continue itemsLoop;
                }

                filteredItems.add(item);
            }
        }

        // Orders the matches with the comparator, dated items first and newest first.
        Collections.sort(filteredItems, comparator);

        // Values of one key are joined with ", ". Groups from different keys are also separated
        // by ", ", in HashMap order, so {team:[A,B], type:[C]} can give "A, B, C".
        StringBuilder tempBuilder = new StringBuilder();
        for (String key : filterData.keySet()) {
            // i counts the values of the current key from 1, so a separator follows every value
            // except that key's last.
            int i = 1;
            for (String s : filterData.get(key)) {

                // The first value of a key gets a leading separator only if earlier keys already
                // wrote text.
                if (i == 1 && tempBuilder.length() > 0) {
                    tempBuilder.append(", ");
                }
                tempBuilder.append(s);
                if (i < filterData.get(key).size()) {
                    tempBuilder.append(", ");
                }
                i ++;
            }
        }

        FilterVideoDisplayFragment.getInstance().setData(filteredItems.toArray(new MediaItem[filteredItems.size()]), tempBuilder.toString());
        // With shouldPop, the topmost back-stack entry, which the filter menu item adds, is popped
        // once results are sent.
        if (shouldPop) {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void filterDataAdd(String key, String s) {
        // Keeps each value at most once per key: an existing value is removed and appended again,
        // which moves it to the end, so [A,B] plus A gives [B,A].
        if (!filterData.containsKey(key)) {
            filterData.put(key, new LinkedList<String>());
        } else if (filterData.get(key).contains(s)) {
            filterData.get(key).remove(s);
        }
        filterData.get(key).add(s);
    }

    @Override
    public boolean filterDataContains(String key, String s) {
        if (!filterData.containsKey(key)) {
            return false;
        }

        if (filterData.get(key).contains(s)) {
            return true;
        }

        return false;
    }

    @Override
    public void filterDataRemove(String key, String s) {
        // Removing from an absent key does nothing; a key left with an empty list stays in the
        // map, and search ignores it.
        if (filterData.containsKey(key)) {
            filterData.get(key).remove(s);
        }
    }

    @Override
    public ArrayList<VideoKeyValuePair<HashMap<String, LinkedList<String>>>> getPresets() {
        return presets;
    }

    @Override
    public void addPreset(String name) {
        // Drops every preset with the same name so that saving under an existing name replaces it;
        // i-- rechecks the index after a removal shifts the list.
        for (int i = 0; i < presets.size(); i ++) {
            if (presets.get(i).getKey().equals(name)) {
                presets.remove(i);
                i--;
            }
        }

        // The snapshot is a deep copy, so later edits to filterData leave the saved preset
        // unchanged; keys with no selected values are then removed from it.
        HashMap<String, LinkedList<String>> cloneData = DeepClone.deepClone(filterData);
        Iterator<Map.Entry<String, LinkedList<String>>> it = cloneData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LinkedList<String>> entry = it.next();
            if (entry.getValue().size() == 0) {
                it.remove();
            }
        }

        // The new or replacing preset goes to the end, then the whole list is sent to the profile.
        presets.add(new VideoKeyValuePair<>(name, cloneData));

        updateJson();
    }

    @Override
    public void removePreset(int index) {
        // index refers to the list returned by getPresets; an index outside it makes
        // ArrayList.remove throw.
        presets.remove(index);
        updateJson();
    }

    @Override
    public void filterClear() {
        // With no keys left, the next search keeps every item and builds an empty description.
        filterData.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_video_activity, menu);

        filterButton = menu.findItem(R.id.filter_button);
        presetButton = menu.findItem(R.id.preset_button);
        // The preset menu item is titled with the clear string in the team secondary colour and,
        // when chosen, clears the filter fragment.
        SpannableString s = new SpannableString(getResources().getString(R.string.filter_video_clear));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.team_secondary)), 0, s.length(), 0);
        presetButton.setTitle(s);

        // The icon is wrapped and mutated before tinting so the tint applies to this item's
        // drawable and not to state shared with other uses of the resource.
        Drawable filterDrawable = filterButton.getIcon();
        if(filterDrawable != null) {
            filterDrawable = DrawableCompat.wrap(filterDrawable);
            filterDrawable = filterDrawable.mutate();
            DrawableCompat.setTint(filterDrawable, ContextCompat.getColor(this, R.color.primary_text));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.filter_button) {
            // A new filter fragment gets the filter definitions and current filterData and is
            // pushed onto the back stack, so back or search(true) removes it.
            videoFilterFragment = FilterVideoFilterFragment.getInstance(filters, filterData);
            getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_in_right, android.R.anim.slide_out_right).add(R.id.filter_video_fragment_container, videoFilterFragment).commit();
        } else if (itemId == R.id.preset_button) {
            // Acts on the filter fragment most recently opened from the filter item.
            videoFilterFragment.clear();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.androidOnBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        // Every back-stack change flips both menu items, so they swap visibility as the filter
        // fragment is pushed and popped.
        filterButton.setVisible(!filterButton.isVisible());
        presetButton.setVisible(!presetButton.isVisible());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Writes filterData to the same private file that onCreate reads, replacing the
            // previous selections; write errors are only logged.
            FileOutputStream fos = openFileOutput(lastFilterSettings, MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(filterData);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores presets under presetButcket in the profile's JSON object and sends the whole object as
     * the filter_presets field of the USER segment. The result arrives in onSuccess or onFailure.
     */
    public void updateJson(){
        Gson gson = new Gson();

        String myVideo = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        try {
            // A null or empty stored string starts a new object, so the first saved preset creates
            // the JSON.
            JSONObject jo = (myVideo == null || myVideo.isEmpty()) ? new JSONObject() : new JSONObject(myVideo);

            jo.remove(presetButcket);

            ArrayList<KeyValuePair> update = new ArrayList<>();
            // presets is wrapped in a map and serialized by Gson, then its array is taken out and
            // put into jo under presetButcket, so it is stored as a JSON array while other
            // buckets' entries in jo stay unchanged.
            HashMap<String, ArrayList<VideoKeyValuePair<HashMap<String, LinkedList<String>>>>> newObj = new HashMap<>();
            newObj.put(presetButcket, presets);
            String s = gson.toJson(newObj);
            jo.put(presetButcket, new JSONObject(s).getJSONArray(presetButcket));
            // The whole object, every bucket included, is sent as one string value.
            update.add(new KeyValuePair("filter_presets", jo.toString()));
            BelravelAccountManager.updateProfileSegment("USER", update, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


/*Overrides to conform to implement BelravelAccountManager.AccountRequestListener for videoPresets*/
    @Override
    public void onSuccess(AccountRequestType accountRequestType, Object response) {
        switch (accountRequestType) {
            // After the profile fetch started in onCreate, presets are parsed only if the profile
            // now holds preset JSON.
            case GET_PROFILE_SEGMENT:
                if (BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null) {
                    parseVideoJson(presetButcket);
                }
                break;
            case UPDATE_PROFILE_SEGMENT:
                DLog.v("JSON", "It worked!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(AccountRequestType accountRequestType, int code, SSOErrorResponse response) {
        switch (accountRequestType){
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Passes the display fragment's swipe-to-refresh on to the refresh method of the base
        // class.
        refresh(false, false);
    }
}
