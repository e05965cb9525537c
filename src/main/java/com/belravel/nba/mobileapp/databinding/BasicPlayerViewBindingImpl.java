package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of basic_player_view.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class BasicPlayerViewBindingImpl extends PlainLayoutBinding {
    public BasicPlayerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
