package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of basic_player_header_view.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class BasicPlayerHeaderViewBindingImpl extends PlainLayoutBinding {
    public BasicPlayerHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
