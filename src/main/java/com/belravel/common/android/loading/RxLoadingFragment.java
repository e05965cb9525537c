package com.belravel.common.android.loading;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * A fragment that shows one feed. Its URL is the base URL, then the path and the id the two
 * observables give, read each time a load starts. The feed is read on an I/O thread and turned
 * into getClazz(): String gives the body as text, Node the parsed XML, and any other class is
 * built with its public (Node) constructor. onDataAvailable then gets it on the UI thread, or
 * null when the feed can't be had or parsed. The first load starts once the view is created; the
 * host screen's spinner shows while it runs.
 */
public abstract class RxLoadingFragment<T> extends YinzSupportFragment {
    private Subscription subscription;

    /** The feed's data, or null when it could not be loaded; runs on the UI thread. */
    protected abstract void onDataAvailable(T data);

    protected abstract Class<T> getClazz();

    /** The feed's path under the base URL. */
    protected abstract Observable<String> getLoadingPathObservable();

    /** Appended to the path; empty by default. */
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSpinner();
        loadData();
    }

    /** Loads the feed (again), dropping a load still running. */
    public void loadData() {
        if (subscription != null) subscription.unsubscribe();
        final Class<T> clazz = getClazz();
        subscription = Observable.zip(getLoadingPathObservable(), getLoadingIdObservable(),
                        (path, id) -> BaseConfig.getBaseUrl() + path + (id == null ? "" : id))
                .map(url -> read(url, clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, error -> {
                    DLog.e("Feed could not be read", error);
                    deliver(null);
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) subscription.unsubscribe();
        hideSpinner();
        super.onDestroyView();
    }

    private void deliver(T data) {
        hideSpinner();
        if (isAdded() && getView() != null) onDataAvailable(data);
    }

    private static <T> T read(String url, Class<T> clazz) {
        try {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                    true, true, false);
            if (!c.successfulResponse()) throw new IOException("HTTP " + c.code + " for " + url);
            if (clazz == String.class) return clazz.cast(new String(c.data, StandardCharsets.UTF_8));
            Node node = NodeFactory.nodeFromBytes(c.data);
            if (node == null) throw new IOException("Not XML: " + url);
            if (clazz == Node.class) return clazz.cast(node);
            return clazz.getConstructor(Node.class).newInstance(node);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    /** Whether the feed reloads by itself while shown; no fragment's does by default. */
    public boolean shouldAutoUpdate() {
        return false;
    }
}
