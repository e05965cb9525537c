package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of activity_onboarding.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class ActivityOnboardingBindingImpl extends PlainLayoutBinding {
    public ActivityOnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
