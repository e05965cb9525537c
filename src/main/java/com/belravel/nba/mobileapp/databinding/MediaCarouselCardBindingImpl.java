package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of media_carousel_card.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class MediaCarouselCardBindingImpl extends PlainLayoutBinding {
    public MediaCarouselCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
