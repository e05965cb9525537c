/*
 * Shows a dialog layout and, while the fragment is resumed, fetches the URL held in its arguments
 * on an IO thread with OkHttp, then reads a custom response header on the main thread. A non-null
 * header value is handed to YCUrlResolver with the host activity, after which the dialog dismisses
 * itself. The request is issued in every onResume and unsubscribed in every onPause, so each pause
 * and resume cycle sends it again. Instances need to come from newInstance so the URL is present
 * in the arguments.
 */
package com.belravel.nba.mobile.application.smartlinking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Dialog that requests the given URL and, if the response carries an X-BelraVel-YCURL header,
 * passes that value to YCUrlResolver and closes itself.
 */
public class SmartLinkingDialogFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the URL and from which the request reads it back.
     */
    private static final String KEY_URL = "key_url";

    /**
     * Subscription of the request in flight; it is replaced on each resume and unsubscribed on
     * pause so no result is delivered to a paused fragment.
     */
    private Subscription mSubscription;

    /**
     * The URL travels in the arguments Bundle rather than a field because the framework restores
     * arguments when it recreates the fragment.
     */
    public static SmartLinkingDialogFragment newInstance(String url) {

        SmartLinkingDialogFragment smartLinkingDialogFragment = new SmartLinkingDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        smartLinkingDialogFragment.setArguments(args);

        return smartLinkingDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_smart_linking, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        mSubscription = makeNetworkRequest();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    private Subscription makeNetworkRequest() {

        // Creating the client inside fromCallable means that, with subscribeOn(io), both the
        // client construction and the blocking call run off the main thread.
        return Observable.fromCallable(new Callable<OkHttpClient>() {
            @Override
            public OkHttpClient call() throws Exception {
                return new OkHttpClient();
            }
        })
                .map(new Func1<OkHttpClient, Response>() {
                    @Override
                    public Response call(OkHttpClient okHttpClient) {

                        Request request = new Request.Builder()
                                .get()
                                .header("User-Agent", "mobile android")
                                .url(getArguments().getString(KEY_URL))
                                .build();

                        try {
                            Response response = okHttpClient.newCall(request).execute();
                            return response;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {

                        // header() yields null when the header is absent; the body is closed right
                        // away because only the header is used, which releases the connection.
                        String ycurl = response.header("X-BelraVel-YCURL");
                        response.body().close();
                        return ycurl;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(buildYCUrlSubscriber());
    }

    /**
     * Only onNext acts; completion and errors are ignored, so on any failure the dialog simply
     * stays open.
     */
    private Subscriber<String> buildYCUrlSubscriber() {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String url) {
                // A missing header leaves the dialog showing with nothing further happening.
                if (url != null) {
                    // dismiss the dialog and go to the url.
                    YCUrlResolver.get().resolveUrl(url, getActivity());
                    // Dismissal comes after the resolver call, which receives getActivity() while
                    // the fragment is still attached.
                    dismiss();

                }

            }
        };
    }
}
