package com.belravel.common.android.fragment;

import android.os.Bundle;

import com.belravel.common.android.xml.Node;

/**
 * A (framework) fragment that shows feeds read by its DataLoaders. Subclasses create their loaders
 * in initLoaders and start them in dispatchLoaders, which runs once the views are filled in. Each
 * loader hands its parsed feed to loadWithNode, on a worker thread, then calls populate on the UI
 * thread, both with the loader's type. An activity that is a SupportLoadingFragment.LoadListener
 * hears when each load begins and ends (to show its spinner).
 */
public abstract class LoadingFragment extends YinzFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoaders();
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        dispatchLoaders();
    }

    /** Creates the loaders; runs in onCreate. */
    protected void initLoaders() {
    }

    /** Starts the loaders; runs once the fragment's views exist. */
    protected void dispatchLoaders() {
    }

    /** Loads the feeds again; post runs the loads in the background. */
    protected void dispatchLoadersRefresh(boolean post) {
    }

    public abstract boolean isLoading();

    /** Parses a loader's feed; runs on a worker thread. */
    protected void loadWithNode(int loaderType, Node node) {
    }

    /** Fills the views from a loader's parsed feed; runs on the UI thread, even after detach. */
    protected void populate(int loaderType) {
    }
}
