/*
 * Fetches media items matching a set of filter values over the network, merges them into one
 * sorted list and shows it in a recycler view. A host activity implementing VideoDisplayInterface
 * maps each filter name to a query parameter and handles refresh until a preset has been searched.
 * Both setData and a preset picked from the dropdown go through searchWithPreset. It builds one
 * request per filter value, runs at most five at once, drops duplicates, sorts the items and hands
 * them to the adapter. The two preset lists given through the setters control whether the preset
 * button shows and which rows the dropdown has.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FilterMediaDisplayFragment extends YinzSupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * getInstance hands out this one shared instance, so the preset lists and current preset
     * stored on it carry over between calls.
     */
    private static FilterMediaDisplayFragment fragment;

    /**
     * View-type codes for the dropdown adapter; getViewTypeCount returns 2, so these must stay
     * within 0 and 1.
     */
    public static final int HEADER = 0;
    public static final int PRESET = 1;

    private CopyOnWriteArrayList<Preset> suggestedPresets, userPresets;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView presetButton, filterDescription;
    private LinearLayoutManager layoutManager;
    private VideoDisplayInterface mListener;
    /**
     * Last preset searched. It is never reset to null, so after the first search onRefresh reruns
     * this preset and no longer calls the listener.
     */
    private Preset currentPreset;

    private ImageView overlay;
    /**
     * Preference key; once stored as true, setData stops showing the overlay.
     */
    private String LIST_OVERLAY_ACKED = "list overlay acked";

    private SharedPreferences preferences;

    private Context mContext;

    private MediaRecyclerViewAdapter adapter;

    private Subscription mediaItemSubscription;
    /**
     * Holds one observable per (filter key, value) pair for the current search; searchWithPreset
     * clears it before filling it again.
     */
    private ArrayList<Observable<ArrayList<MediaItem>>> nodeObservables;

    /**
     * Whether each preset list is non-empty. The dropdown adapter derives its row count and
     * positions from these, so they must be recomputed whenever a list is replaced.
     */
    boolean hasUser, hasSuggested;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static FilterMediaDisplayFragment getInstance() {
        if (fragment == null) {
            fragment = new FilterMediaDisplayFragment();
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mListener stays null if the host does not implement the interface; onRefresh then does
        // nothing until a preset has been searched.
        if (context instanceof VideoDisplayInterface) {
            mListener = (VideoDisplayInterface) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        // Reads from mContext, which onAttach sets before onCreate runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Covers preset lists that were set before the fragment was created.
        hasUser = userPresets != null && userPresets.size() > 0;
        hasSuggested = suggestedPresets != null && suggestedPresets.size() > 0;
        nodeObservables = new ArrayList<>();
        // Only the user list gets an empty default, so code that reads it before setUserPresets
        // sees an empty list rather than null.
        if (userPresets == null) {
            userPresets = new CopyOnWriteArrayList<>();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Cancels any running search so its results are not delivered into an adapter whose view
        // is gone.
        if (mediaItemSubscription != null) {
            mediaItemSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);

            RecyclerView recyclerView = view.findViewById(R.id.filter_video_recycler_view);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MediaRecyclerViewAdapter();
                // Starts with no rows until the first search completes.
                adapter.setItems(new MediaItem[]{});
                recyclerView.setAdapter(adapter);
            }

            swipeRefreshLayout = view.findViewById(R.id.filter_video_swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setOnRefreshListener(this);
            }

            overlay = view.findViewById(R.id.filter_video_display_overlay);
            if (overlay != null) {
                overlay.setOnClickListener(this);
            }

            filterDescription = view.findViewById(R.id.filter_description);

            presetButton = view.findViewById(R.id.filter_media_preset_button);
            if (presetButton != null) {
                presetButton.setOnClickListener(this);
                // Uses flags from onCreate or from setters called earlier; the button is hidden
                // when both lists are empty.
                presetButton.setVisibility(hasUser || hasSuggested ? View.VISIBLE : View.GONE);

                presetButton.setText(R.string.my_presets);
                Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.icon_down_arrow_no_border);
                DrawableCompat.wrap(icon);
                // Tinting the mutated drawable keeps the color change off other users of the same
                // drawable resource.
                DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(mContext, R.color.team_primary));
                // Scales the arrow to 40% of its size; for example, a 60 by 60 px icon gets 24 by
                // 24 px bounds, which setCompoundDrawables uses as given.
                icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.4), (int) (icon.getIntrinsicHeight() * 0.4));
                presetButton.setCompoundDrawables(null, null, icon, null);
            }
        }

        return view;
    }

    /**
     * Must be called after onCreateView, since the refresh layout and overlay are used without
     * null checks.
     */
    public void setData(HashMap<String, LinkedList<String>> filterData, String description) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The overlay reappears on each call until the user taps it.
        if (!preferences.getBoolean(LIST_OVERLAY_ACKED, false)) {
            overlay.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(description) && filterDescription != null) {
            filterDescription.setText(description);
        }

        // The preset built here becomes currentPreset, so a later swipe-to-refresh repeats this
        // same filter.
        searchWithPreset(new Preset(description, filterData));
    }

    public void setUserPresets(CopyOnWriteArrayList<Preset> presets) {
        userPresets = presets;
        // Both flags are recomputed from both lists, so either setter leaves them consistent
        // regardless of call order. The button is only made visible here and in onCreateView.
        hasSuggested = suggestedPresets != null && suggestedPresets.size() > 0;
        hasUser = presets != null && presets.size() > 0;
        if ((hasSuggested || hasUser) && presetButton != null) {
            presetButton.setVisibility(View.VISIBLE);
        }
    }

    public void setSuggestedPresets(CopyOnWriteArrayList<Preset> suggestedPresets) {
        this.suggestedPresets = suggestedPresets;
        hasSuggested = suggestedPresets != null && suggestedPresets.size() > 0;
        hasUser = userPresets != null && userPresets.size() > 0;
        if ((hasSuggested || hasUser) && presetButton != null) {
            presetButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Rerunning the current preset takes priority; the listener is asked to refresh only
        // before any search has run.
        if (currentPreset != null) {
            searchWithPreset(currentPreset);
        } else if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private int convertDpToPx(int dp) {
        // This scales by the display density. For example, with density 2.0, 250 dp gives 500 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the overlay hides it and stores the acknowledgement; a tap on the preset button
        // opens the preset dropdown.
        if (v.getId() == overlay.getId()) {
            v.setVisibility(View.GONE);
            preferences.edit()
                    .putBoolean(LIST_OVERLAY_ACKED, true)
                    .apply();
        } else if (v.getId() == presetButton.getId()) {
            // The popup and its adapter are built again on each click, so the dropdown always
            // reflects the current lists and flags.
            final PopupWindow window = new PopupWindow(mContext);

            final ListView listView = new ListView(mContext);
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.black)));
            listView.setDividerHeight(convertDpToPx(1));

            listView.setAdapter(getAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows are disabled through isEnabled, so only preset rows reach this
                    // handler and the cast to Preset holds.
                    searchWithPreset((Preset) listView.getAdapter().getItem(position));
                    // The button label changes from the default text to the chosen preset's name.
                    presetButton.setText(((Preset) listView.getAdapter().getItem(position)).name);
                    window.dismiss();
                }
            });

            // Setting the popup focusable lets it take key input, so the back key can dismiss it.
            window.setFocusable(true);
            window.setWidth(convertDpToPx(250));
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(listView);

            // Opens below the button, shifted 5 px to the left.
            window.showAsDropDown(presetButton, -5, 0);
        }
    }

    private void searchWithPreset(Preset preset) {
        // Cancels the previous search so late results from an older preset cannot overwrite the
        // newer one.
        if (mediaItemSubscription != null) {
            mediaItemSubscription.unsubscribe();
        }
        nodeObservables.clear();

        currentPreset = preset;
        Set<String> keys = preset.data.keySet();
        for(String key : keys) {
            // Needs a non-null listener to map each filter name to its URL query parameter.
            String paramValue = mListener.getQueryParamForName(key);
            // Each value gets its own request; for example, data {"team": [A, B], "type": [video]}
            // makes three requests.
            for(String value : preset.data.get(key)) {
                nodeObservables.add(
                        getMediaItemsForFilter(
                                (getActivity() != null && getActivity() instanceof YinzActivity ? Config.getBaseUrl(((YinzActivity) getActivity()).getOverrideLeagueString()) : Config.getBaseUrl()) +
                                        String.format(getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM), paramValue, value))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()));
            }
        }

        // Subscribes to at most five request observables at a time, then flattens each returned
        // list into single items.
        mediaItemSubscription = Observable.merge(nodeObservables, 5)
                .flatMap(new Func1<ArrayList<MediaItem>, Observable<MediaItem>>() {
                    @Override
                    public Observable<MediaItem> call(ArrayList<MediaItem> mediaItems) {
                        return Observable.from(mediaItems);
                    }
                })
                .distinct()
                .toSortedList()
                .subscribe(new Action1<List<MediaItem>>() {
                    @Override
                    public void call(List<MediaItem> items) {
                        // Each item's minor resource is its position in the sorted list; the third
                        // item gets "2".
                        for(int i = 0; i < items.size(); i++) {
                            MediaItem item = items.get(i);
                            item.setResourceMinor(Integer.toString(i));
                            item.setResourceMajor(getAnalyticsMajorString());
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        // Ends the spinner that a swipe may have started.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    // Dropdown rows: a header before the user presets and one before the suggested presets
    private BaseAdapter getAdapter() {
        return new BaseAdapter() {

            @Override
            public int getCount() {
                // A header row is added for each non-empty list; for example, 2 user and 3
                // suggested presets give 1 + 2 + 1 + 3 = 7 rows.
                int count = 0;
                if (hasUser) {
                    count += 1 + userPresets.size();
                }
                if (hasSuggested) {
                    count += 1 + suggestedPresets.size();
                }
                return count;
            }

            @Override
            public Object getItem(int position) {
                if (hasSuggested && hasUser) {
                    if (position == 0) {
                        return "User Presets";
                    } else if (position == userPresets.size() + 1) {
                        return "Suggested Presets";
                    } else if (position < userPresets.size() + 1) {
                        return userPresets.get(position - 1);
                    } else {
                        return suggestedPresets.get(position - userPresets.size() - 2);
                    }
                } else {
                    if (hasSuggested) {
                        if (position == 0) {
                            return "Suggested Presets";
                        } else {
                            return suggestedPresets.get(position - 1);
                        }
                    } else if (hasUser) {
                        if (position == 0) {
                            return "User Presets";
                        } else {
                            return userPresets.get(position - 1);
                        }
                    } else {
                        // Reached only when both lists are empty, in which case getCount is 0.
                        return null;
                    }
                }
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getItemViewType(int position) {
                // With only one list present, position 0 is the only header.
                if (hasUser && hasSuggested) {
                    if (position == 0 || position == userPresets.size() + 1) {
                        return HEADER;
                    } else {
                        return PRESET;
                    }
                } else {
                    if (position == 0) {
                        return HEADER;
                    } else {
                        return PRESET;
                    }
                }
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isEnabled(int position) {
                // Header rows are Strings, so they are disabled and cannot be clicked.
                return !(getItem(position) instanceof String);
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the ListView check isEnabled for each row.
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so the text and color are set again for every row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_media_preset_selector_dropdown_row, parent, false);
                }
                TextView rowText = convertView.findViewById(R.id.filter_media_preset_selector_dropdown_row_text);
                if (rowText != null) {
                    switch (getItemViewType(position)) {
                        case HEADER:
                            rowText.setText((CharSequence) getItem(position));
                            rowText.setTextColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
                            break;
                        case PRESET:
                            Preset preset = (Preset) getItem(position);
                            if (preset != null) {
                                rowText.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                                // The leading spaces indent each preset under its header.
                                rowText.setText("    " + preset.name);
                            }
                            break;
                    }
                }
                return convertView;
            }
        };
    }

    /**
     * The request runs only when the returned observable is subscribed, on the thread set by the
     * caller's subscribeOn.
     */
    private Observable<ArrayList<MediaItem>> getMediaItemsForFilter(final String url) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<MediaItem>>() {
            @Override
            public void call(Subscriber<? super ArrayList<MediaItem>> subscriber) {
                ArrayList<MediaItem> mediaItems = new ArrayList<>();

                // Makes the GET request on the subscribing thread and blocks that thread until it
                // completes.
                Connection conn = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
                // When there is no data or the response fails, an empty list is emitted instead of
                // an error.
                if (conn.data != null && conn.successfulResponse()) {

                    Node root = NodeFactory.nodeFromBytes(conn.data);
                    // Adds the items of every group, in order, to one list.
                    Iterator<MediaGroup> mediaGroupIter = new MediaData(root).iterator();
                    while (mediaGroupIter.hasNext()) {
                        MediaGroup mediaGroup = mediaGroupIter.next();
                        for (MediaItem item : mediaGroup) {
                            mediaItems.add(item);
                        }
                    }

                }
                subscriber.onNext(mediaItems);
                subscriber.onCompleted();
            }

        }).onErrorReturn(new Func1<Throwable, ArrayList<MediaItem>>() {
            @Override
            public ArrayList<MediaItem> call(Throwable throwable) {
                // Any exception raised during the request or parsing becomes an empty list, so one
                // failed filter does not end the merged search.
                return new ArrayList<>();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filter_media_display_fragment;
    }

    /**
     * The host activity implements this so the fragment can look up query parameter names and pass
     * refreshes on.
     */
    public interface VideoDisplayInterface {
        void onRefresh();

        /**
         * Returns the URL query parameter name for a filter key; searchWithPreset calls it once
         * per key.
         */
        String getQueryParamForName(String name);
    }

    @IntDef
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
