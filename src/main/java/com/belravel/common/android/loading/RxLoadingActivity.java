package com.belravel.common.android.loading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belravel.common.android.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.DynamicTitlebarInflater;
import com.belravel.common.android.ui.YCActivity;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * A screen that shows one feed, read once onCreate has finished. Its URL is getFullUrlObservable's,
 * else getLoadingUrlObservable's, else the base URL and getLoadingPathObservable's path (the first
 * that is not empty), with the additional query parameters, headers and, where asked, the device
 * location. The observables are subscribed when the load starts. The feed is read on an I/O thread
 * and turned into getClazz(): String gives the body as text, Node the parsed XML, and any other
 * class is built with its public (Node) constructor. onDataAvailable then gets it on the UI thread;
 * a feed that can't be had or parsed calls onDataUnavailable instead. The spinner shows meanwhile.
 */
public abstract class RxLoadingActivity<T> extends YinzMenuActivity implements YCActivity {
    private Subscription subscription;

    /** The feed's data; runs on the UI thread. */
    protected abstract void onDataAvailable(T data);

    protected abstract Class<T> getClazz();

    /** The feed's path under the base URL; empty by default. */
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just("");
    }

    /** The feed's whole URL; empty by default. */
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.just("");
    }

    /** The feed's whole URL, ahead of getLoadingUrlObservable's; empty by default. */
    protected Observable<String> getFullUrlObservable() {
        return Observable.just("");
    }

    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        return Observable.just(Collections.<String, String>emptyMap());
    }

    /** Query parameters added to the URL; none by default. */
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.just(Collections.<String, String>emptyMap());
    }

    /** Whether the device location goes along in the query; false by default. */
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.just(false);
    }

    /** The feed could not be had or parsed; says so by default. Runs on the UI thread. */
    protected void onDataUnavailable() {
        Toast.makeText(this, R.string.feed_unavailable, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadData();
    }

    /** Loads the feed (again), dropping a load still running. */
    public void loadData() {
        if (subscription != null) subscription.unsubscribe();
        showSpinner();
        final Class<T> clazz = getClazz();
        Observable<String> url = Observable.zip(getFullUrlObservable(), getLoadingUrlObservable(),
                getLoadingPathObservable(), (full, loading, path) -> !TextUtils.isEmpty(full) ? full
                        : !TextUtils.isEmpty(loading) ? loading
                        : TextUtils.isEmpty(path) ? "" : BaseConfig.getBaseUrl() + path);
        subscription = Observable.zip(url, getAdditionalParametersMapObservable(), getAdditionalHeadersObservable(),
                        getShouldAddGeoParametersObservable(),
                        (u, parameters, headers, geo) -> read(ConnectionFactory.addQueryParameters(u, parameters),
                                headers, Boolean.TRUE.equals(geo), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, error -> {
                    DLog.e("Feed could not be read", error);
                    hideSpinner();
                    if (!isFinishing()) onDataUnavailable();
                });
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    private void deliver(T data) {
        hideSpinner();
        if (!isFinishing()) onDataAvailable(data);
    }

    private static <T> T read(String url, Map<String, String> headers, boolean geo, Class<T> clazz) {
        try {
            if (TextUtils.isEmpty(url)) throw new IOException("No URL to load");
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, headers,
                    null, true, true, geo);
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

    /**
     * Colours the title bar and fills it from the feed's title bar data: its images, or the page
     * title in textColor.
     */
    protected void applyTitlebarStyling(int backgroundColor, int textColor, DynamicTitleBarData data) {
        titlebar.setBackgroundColor(backgroundColor);
        TextView title = titlebar.findViewById(R.id.titlebar_center_title);
        if (title != null) title.setTextColor(textColor);
        if (data == null) return;
        View bar = new DynamicTitlebarInflater(this, data).constructTitlebar(titlebar,
                getTitle() == null ? "" : getTitle().toString(), textColor, backgroundColor, R.drawable.titlebar_logo, null);
        if (bar != null) titlebar.setCenterView(bar);
    }

    protected void showTitlebar() {
        titlebar.setVisibility(View.VISIBLE);
    }

    protected void hideTitlebar() {
        titlebar.setVisibility(View.GONE);
    }

    /** Opens a link through the app's link resolver; nothing opens for a link it doesn't know. */
    @Override
    public void open(String url, Bundle extras) {
        URLResolver resolver = BaseApplication.urlResolver;
        Intent intent = resolver == null ? null : resolver.intentForUrl(url, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
        if (intent == null) {
            DLog.v("YCActivity", "Nothing opens " + url);
            return;
        }
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }
}
