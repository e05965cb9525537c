package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belravel.nba.mobileapp.R;

/**
 * The views of activity_profile_landing.xml: the profile section's header and its list of items,
 * and the social section's header and its row of icons.
 */
public abstract class ActivityProfileLandingBinding extends PlainLayoutBinding {
    public final TextView profileItemHeader;
    public final LinearLayout profileItems;
    public final TextView socialItemHeader;
    public final LinearLayout socialItems;

    protected ActivityProfileLandingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        profileItemHeader = root.findViewById(R.id.profile_item_header);
        profileItems = root.findViewById(R.id.profile_items);
        socialItemHeader = root.findViewById(R.id.social_item_header);
        socialItems = root.findViewById(R.id.social_items);
    }
}
