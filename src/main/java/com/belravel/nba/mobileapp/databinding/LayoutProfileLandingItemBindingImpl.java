/*
 * The concrete binding for the profile landing item; its constructor only hands on to
 * LayoutProfileLandingItemBinding, which looks up the icon, title and divider.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_profile_landing_item.xml (see LayoutProfileLandingItemBinding). */
public class LayoutProfileLandingItemBindingImpl extends LayoutProfileLandingItemBinding {
    public LayoutProfileLandingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
