package com.belravel.common.android.ads;

import com.belravel.common.android.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;

import rx.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own ads: the ads feed (base URL + LOADING_PATH_ADS) is read once, then each page asks
 * for its next banner, which rotates through the banners placed on that page, and its sponsor.
 * The listener hears on a background thread.
 */
public final class AdService {
    public interface AdListener {
        void onAdReceived(AdsData.Ad ad);

        void onSponsorReceived(AdsData.Ad sponsor);

        void onAdError();
    }

    /** Hears about ads shown inside media. */
    public interface AdMediaListener {
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static AdsData ads;
    private static int turn;

    private AdService() {
    }

    /** Gives the page its next banner and its sponsor; force reads the feed again. */
    public static void getNextAd(final String major, final String minor, final AdListener listener, final boolean force) {
        worker.execute(() -> {
            if (ads == null || force) ads = read();
            if (ads == null) {
                listener.onAdError();
                return;
            }
            AdsData.Ad banner = next(ads.banners, major, minor);
            if (banner != null) listener.onAdReceived(banner);
            else listener.onAdError();
            listener.onSponsorReceived(next(ads.sponsors, major, minor));
            turn++;
        });
    }

    private static AdsData read() {
        String path = BaseApplication.getInstance().getString(R.string.LOADING_PATH_ADS);
        Connection c = ConnectionFactory.getConnection(BaseConfig.urlWithPath(path), ConnectionFactory.RequestMethod.GET,
                null, null, null, true, true, false);
        Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
        return node == null ? null : new AdsData(node);
    }

    private static AdsData.Ad next(ArrayList<AdsData.Ad> list, String major, String minor) {
        ArrayList<AdsData.Ad> placed = new ArrayList<>();
        for (AdsData.Ad ad : list) {
            if (ad.placedOn(major, minor)) placed.add(ad);
        }
        return placed.isEmpty() ? null : placed.get(turn % placed.size());
    }

    /** The page's inline ads, read from the ads feed when subscribed; null when it can't be had. */
    public static Observable<AdsData.InlineAds> getInlineAdsObservable(final String major, final String minor) {
        return Observable.fromCallable(() -> {
            if (ads == null) ads = read();
            return ads == null ? null : ads.inlineAdsFor(major, minor);
        });
    }

    /** The app id ads and article pages are asked for with. */
    public static String PARAM_VALUE_APP_ID = "";
    /** Whether banners follow the device's location (then screens ask again after a venue check). */
    /** Whether a screen asks for its ads again once the device's location is known. */
    public static boolean LOCATION_ADS_ENABLED = false;
}
