/*
 * Fetches box-score data for the current game as an RxJava Observable. The URL is the configured
 * base URL plus a string-resource path, with the default query parameters appended. Nothing runs
 * until the Observable is subscribed; the request then executes synchronously on the cached OkHttp
 * client, on whatever scheduler the subscriber chooses. The XML body of a successful response is
 * parsed into a BoxScoreData. A network failure, a non-2xx status or a read error during parsing
 * yields null instead of an error.
 */
package com.belravel.nba.mobile.http;

import android.content.Context;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class CurrentGameRequest {

    Context context;

    public CurrentGameRequest(Context context){
        this.context = context;
    }

    public Observable<BoxScoreData> call(){
        Observable<BoxScoreData> observable = Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {

                String constructedUrl =
                        Config.getBaseUrl()
                                + context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);

                // Adds ConnectionFactory's default query parameters to the base-plus-path URL
                // before the request is built.
                constructedUrl = ConnectionFactory.addQueryParameters(constructedUrl, ConnectionFactory.DEFAULT_PARAMETERS);

                Request request = new Request.Builder()
                        .url(constructedUrl)
                        .build();

                Response response = null;
                BoxScoreData boxScoreData = null;

                try {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // isSuccessful covers status codes 200–299. Only those bodies are parsed; any
                // other response has its body closed so the connection is released.
                if(response!= null && response.isSuccessful()) {

                    try {
                        boxScoreData = new BoxScoreData(NodeFactory.nodeFromBytes(response.body().bytes()));
                    } catch (IOException e) {}
                } else if (response != null) {
                    response.body().close();
                }

                return boxScoreData;
            }
        });
        return observable;
    }
}
