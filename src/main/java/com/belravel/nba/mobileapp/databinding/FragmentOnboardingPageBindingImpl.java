package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of fragment_onboarding_page.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class FragmentOnboardingPageBindingImpl extends PlainLayoutBinding {
    public FragmentOnboardingPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
