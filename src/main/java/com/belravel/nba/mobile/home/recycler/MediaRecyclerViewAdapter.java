/*
 * Shows media items as rows with an image, title and description. setItems replaces the list the
 * adapter reads, and onBindViewHolder fills a reused Holder from the item at that position. Each
 * bind restarts the row's image load and sets a click listener that plays that item.
 */
package com.belravel.nba.mobile.home.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nfl.bills.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of media items, each with its image, title and description; a tap plays the item,
 * reporting the analytics names set on it.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<MediaRecyclerViewAdapter.Holder> {
    private List<MediaItem> items = new ArrayList<>();

    public void setItems(MediaItem[] items) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // show in the list.
        setItems(Arrays.asList(items));
    }

    /** Keeps the list itself; callers call notifyDataSetChanged afterwards. */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MediaItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        // A recycled row may still have a load for its previous item running. Cancelling it and
        // clearing the image keeps an old picture from landing on this item, and leaves items with
        // an empty thumbUrl blank.
        Picasso.get().cancelRequest(holder.image);
        holder.image.setImageDrawable(null);
        if (!item.thumbUrl.isEmpty()) Picasso.get().load(item.thumbUrl).into(holder.image);
        // The listener captures the item bound now, so a tap plays that item even after the row is
        // reused.
        holder.itemView.setOnClickListener(v -> MediaActivity.playMediaItem(v.getContext(), item, item.getResourceMajor()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once at creation, so binding does not search the layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.media_item_image);
            title = view.findViewById(R.id.media_item_title);
            description = view.findViewById(R.id.media_item_description);
        }
    }
}
