package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_sso_signup.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class LayoutSsoSignupBindingImpl extends PlainLayoutBinding {
    public LayoutSsoSignupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
