/*
 * Binds each roster photo to a cell from the item layout, and on a tap turns the whole roster into
 * SlideshowPhoto items for the slideshow screen, starting at the tapped index. The roster is held
 * by reference, and its size and items are read at each call.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nfl.bills.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The cheerleader roster's cells: each cheerleader's portrait and name. A tap opens the roster as
 * a slideshow, at that cheerleader.
 */
public class CheerleaderRecyclerViewAdapter extends RecyclerView.Adapter<CheerleaderRecyclerViewAdapter.Holder> {
    private final Context context;
    private final CheerleaderRosterData roster;

    public CheerleaderRecyclerViewAdapter(Context context, CheerleaderRosterData roster) {
        this.context = context;
        this.roster = roster;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cheerleader_roster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        CheerleaderRosterPhoto photo = roster.get(position);
        holder.name.setText(photo.name);
        // The cell may be reused, so its pending load is cancelled and its image cleared;
        // otherwise an earlier cheerleader's photo could show or land late in this cell.
        Picasso.get().cancelRequest(holder.image);
        holder.image.setImageDrawable(null);
        // An empty thumbUrl leaves the image blank.
        if (!photo.thumbUrl.isEmpty()) Picasso.get().load(photo.thumbUrl).into(holder.image);
        // The listener is replaced on every bind, so the captured position always matches the
        // cell's current item.
        holder.itemView.setOnClickListener(v -> openSlideshow(position));
    }

    @Override
    public int getItemCount() {
        return roster.size();
    }

    private void openSlideshow(int position) {
        ArrayList<SlideshowPhoto> photos = new ArrayList<>();
        // Every photo goes in, in roster order, so the slideshow can page through them and
        // position indexes the same list.
        for (CheerleaderRosterPhoto photo : roster) photos.add(new SlideshowPhoto(photo));
        // The slideshow type extra has a literal key and carries the enum constant's name.
        context.startActivity(new Intent(context, PhotoSlideshowActivity.class)
                .putExtra(PhotoSlideshowActivity.EXTRA_PHOTOS, photos)
                .putExtra(PhotoSlideshowActivity.EXTRA_TITLE, "Cheerleaders")
                .putExtra(PhotoSlideshowActivity.EXTRA_START_INDEX, position)
                .putExtra("photo slideshow activity extra slideshow type", PhotoThumbsActivity.GalleryType.CHEER_ROSTER.toString()));
    }

    /**
     * Looks up the two views once per cell, so binds reuse them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cheerleader_roster_item_image);
            name = view.findViewById(R.id.cheerleader_roster_item_name);
        }
    }
}
