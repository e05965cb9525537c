/*
 * Supplies the wallpaper list to a RecyclerView. Each row gets a DownloadableViewHolder built with
 * the activity as its click listener, rows bind to items by position, and recycled rows run
 * cleanup.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

class WallpaperRecyclerViewAdapter extends RecyclerView.Adapter<Bindable<Downloadable>> {

    public static final String TAG = WallpaperRecyclerViewAdapter.class.getSimpleName();

    private List<Downloadable> items = new ArrayList<>();
    private WallpaperActivity mOnClickListener;


    @Override
    public Bindable<Downloadable> onCreateViewHolder(ViewGroup parent, int viewType) {

        View thumbView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.wallpaper_item, parent, false);

        // A holder keeps the listener it was built with, so setOnClickListener must be called
        // before rows are created.
        return new DownloadableViewHolder(thumbView, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(Bindable<Downloadable> holder, int position) {

        Downloadable item = items.get(position);

        holder.bind(item);
    }

    @Override
    public long getItemId(int position) { return Long.parseLong(items.get(position).id); }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify the view of the
     * change.
     */
    public void setItems(List<Downloadable> data) { items = data; }

    @Override
    public void onViewRecycled(Bindable<Downloadable> holder) {
        holder.cleanup();
    }

    public void setOnClickListener(WallpaperActivity onClickListener) {
        mOnClickListener = onClickListener;
    }
}
