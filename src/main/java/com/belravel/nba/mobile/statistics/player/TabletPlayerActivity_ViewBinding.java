/*
 * Binds TabletPlayerActivity's bio card, its text and layout, the Twitter and read-more labels,
 * and the read-more frame's click handler. The constructor looks each view up by id in the source
 * view and assigns it to the activity's field; a view the layout lacks leaves its field null.
 * unbind reverses this once, clearing the fields and the click listener.
 */
package com.belravel.nba.mobile.statistics.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

/**
 * The view binding of TabletPlayerActivity, as ButterKnife's processor makes it: every view is
 * optional (a layout may lack it), and a tap on the read-more frame opens the bio.
 */
public class TabletPlayerActivity_ViewBinding implements Unbinder {
    private TabletPlayerActivity target;
    private View readMoreFrame;

    /**
     * For an activity, the window's decor view is the root that every id is searched under.
     */
    public TabletPlayerActivity_ViewBinding(TabletPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TabletPlayerActivity_ViewBinding(final TabletPlayerActivity target, View source) {
        this.target = target;
        // Each optional lookup returns null when the id is absent and fails only when the view
        // found is not of the given class.
        target.playerBioCard = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card, "field 'playerBioCard'", CardView.class);
        target.playerActivityBioCardText = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card_text, "field 'playerActivityBioCardText'", TextView.class);
        target.playerActivityBioCardLayout = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card_layout, "field 'playerActivityBioCardLayout'", RelativeLayout.class);
        target.playerTwitterLabel = Utils.findOptionalViewAsType(source, R.id.player_twitter_label, "field 'playerTwitterLabel'", TextView.class);
        target.playerReadMoreLabel = Utils.findOptionalViewAsType(source, R.id.player_read_more_label, "field 'playerReadMoreLabel'", TextView.class);
        // The frame is kept in a field so unbind can remove its listener later; without the frame
        // no click handler is set.
        readMoreFrame = source.findViewById(R.id.player_activity_read_more_frame);
        if (readMoreFrame != null) {
            // ButterKnife's debouncing listener drops taps that arrive before the previous tap has
            // been handled.
            readMoreFrame.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.PlayerBioButtonClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Clearing this.target first marks the binding as used, so a second unbind throws instead
        // of clearing fields twice.
        TabletPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.playerBioCard = null;
        target.playerActivityBioCardText = null;
        target.playerActivityBioCardLayout = null;
        target.playerTwitterLabel = null;
        target.playerReadMoreLabel = null;
        if (readMoreFrame != null) readMoreFrame.setOnClickListener(null);
        readMoreFrame = null;
    }
}
