/*
 * Keeps three views of one list item in final fields, each found by id in the inflated root once
 * in the constructor. Variables and binding execution come from PlainLayoutBinding, which accepts
 * no variables and binds nothing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belravel.nba.mobileapp.R;

/** The views of layout_profile_landing_item.xml: an item's icon and title over a divider. */
public abstract class LayoutProfileLandingItemBinding extends PlainLayoutBinding {
    public final ImageView profileLandingItemIcon;
    public final TextView profileLandingItemTitle;
    public final View profileLandingItemDivider;

    protected LayoutProfileLandingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById gives null when the root has no view with that id, so a field can be null
        // for a layout missing that view.
        profileLandingItemIcon = root.findViewById(R.id.profile_landing_item_icon);
        profileLandingItemTitle = root.findViewById(R.id.profile_landing_item_title);
        profileLandingItemDivider = root.findViewById(R.id.profile_landing_item_divider);
    }
}
