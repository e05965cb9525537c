package com.belravel.common.android.fragment.support;

import com.belravel.common.android.fragment.YinzSupportFragment;

/**
 * The base of the (androidx) fragments that load feeds; it defines how their activity hears about
 * their loads.
 */
public abstract class SupportLoadingFragment extends YinzSupportFragment {

    /** An activity hosting loading fragments: told when a load begins and when it ends. */
    public interface LoadListener {
        void onLoadBegin();

        void onLoadComplete();
    }
}
