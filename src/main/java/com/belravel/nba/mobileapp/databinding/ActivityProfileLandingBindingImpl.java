/*
 * Concrete binding that adds nothing of its own; its superclass looks up the four section views
 * from the root.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of activity_profile_landing.xml (see ActivityProfileLandingBinding). */
public class ActivityProfileLandingBindingImpl extends ActivityProfileLandingBinding {
    public ActivityProfileLandingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
