package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of push_media_activity.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class PushMediaActivityBindingImpl extends PlainLayoutBinding {
    public PushMediaActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
