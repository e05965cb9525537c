package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of stm_hub_cards_header.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class StmHubCardsHeaderBindingImpl extends PlainLayoutBinding {
    public StmHubCardsHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
