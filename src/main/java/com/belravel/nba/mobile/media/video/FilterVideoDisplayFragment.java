/*
 * Shows the filtered media list in a RecyclerView, with a swipe-to-refresh control, a description
 * of the active filters and a one-time hint overlay. The host activity gets the single instance
 * through getInstance and pushes results with setData. A swipe is passed back through
 * VideoRefreshListener when the host implements it. Tapping the overlay hides it and records that
 * in the default SharedPreferences, so later setData calls no longer show it.
 */
package com.belravel.nba.mobile.media.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

public class FilterVideoDisplayFragment extends YinzSupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Shared instance returned by getInstance and cleared in onDestroy.
     */
    private static FilterVideoDisplayFragment fragment;
    private Context mContext;
    private VideoRefreshListener mListener;
    private MediaRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences preferences;
    /**
     * Preference key recording that the user dismissed the overlay.
     */
    private String LIST_OVERLAY_ACKED = "list overlay acked";
    private ImageView overlay;

    private TextView filterDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.filter_video_display_fragment;
    }

    /**
     * Lazily created and held in a static field, so the same object is returned on every call
     * until it is destroyed with its activity.
     */
    public static FilterVideoDisplayFragment getInstance() {
        if (fragment == null) {
            fragment = new FilterVideoDisplayFragment();
        }

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // A host that does not implement VideoRefreshListener leaves mListener null, and swipes
        // then do nothing.
        if (context instanceof VideoRefreshListener) {
            mListener = (VideoRefreshListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MediaRecyclerViewAdapter();
        shareDialog = new ShareDialog(FilterVideoDisplayFragment.this);
        // Uses the context saved in onAttach, which runs before onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this object, so a newer
        // instance is not dropped.
        if (fragment == this) fragment = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mContext = null;
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (v != null) {
            RecyclerView rv = (RecyclerView) v.findViewById(R.id.filter_video_recycler_view);
            if (rv != null) {
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(adapter);
            }

            swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.filter_video_swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setOnRefreshListener(this);
            }

            overlay = (ImageView) v.findViewById(R.id.filter_video_display_overlay);
            if (overlay != null) {
                overlay.setOnClickListener(this);
            }
            filterDescription = (TextView) v.findViewById(R.id.filter_description);

        }

        return v;
    }


    public void setData(MediaItem[] items, String description) {
        List<MediaItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.length; i ++) {
            MediaItem item = items[i];
            // Each item is tagged with this fragment's analytics major string and its list
            // position as the minor value, so items[0] gets "0".
            item.setResourceMajor(getAnalyticsMajorString());
            item.setResourceMinor(String.valueOf(i));
            newItems.add(item);
        }

        adapter.setItems(newItems);
        adapter.notifyDataSetChanged();

        // Ends the refresh spinner when new results arrive after a swipe.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The overlay is shown again on every update until it has been acknowledged.
        if (!preferences.getBoolean(LIST_OVERLAY_ACKED, false)) {
            overlay.setVisibility(View.VISIBLE);
        }

        // An empty description leaves the previous text on screen.
        if (!TextUtils.isEmpty(description) && filterDescription != null) {
            filterDescription.setText(description);
        }

    }


    @Override
    public void onRefresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == overlay.getId()) {
            v.setVisibility(View.GONE);
            // apply saves the flag asynchronously; from then on setData leaves the overlay hidden.
            preferences.edit().putBoolean(LIST_OVERLAY_ACKED, true).apply();
        }
    }


    public interface VideoRefreshListener {
        void onRefresh();
    }

}
