package com.belravel.common.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.xml.Node;

/**
 * A fragment that shows feeds read by its DataSupportLoaders. Subclasses create their loaders in
 * initLoaders and start them in dispatchLoadersRefresh, which runs once the view is created and
 * again on refresh. Each loader hands its parsed feed to loadWithNode, on a worker thread, then
 * calls populate on the UI thread, both with the loader's type.
 */
public abstract class LoadingSupportFragment extends YinzSupportFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoaders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dispatchLoadersRefresh(false);
    }

    /** Creates the loaders; runs in onCreate. */
    protected void initLoaders() {
    }

    /** Starts the loaders; in the background no spinner shows. */
    protected void dispatchLoadersRefresh(boolean background) {
    }

    public abstract boolean isLoading();

    /** Parses a loader's feed; runs on a worker thread. */
    protected void loadWithNode(int loaderType, Node node) {
    }

    /** Fills the views from a loader's parsed feed; runs on the UI thread while attached. */
    protected void populate(int loaderType) {
    }

    /** Loads the feeds again, with the spinner. */
    public void refresh() {
        dispatchLoadersRefresh(false);
    }

    private boolean resumedOnce;

    /** Whether each return to the fragment reloads its feeds in the background; false by default. */
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce && shouldRefreshOnResume() && getView() != null) dispatchLoadersRefresh(true);
        resumedOnce = true;
    }
}
