/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.Collections;
import java.util.Comparator;

/**
 * Answers on the main thread, as a server's answer would come: the nearest place's address and
 * city, its name when it lies within the radius, and the asked point.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        SuggestionInfo nearest = Collections.min(Places.ALL,
                Comparator.comparingDouble(place -> Places.distance(place.getPt(), option.location)));
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.city = nearest.getCity();
        String name = Places.distance(nearest.getPt(), option.location) <= option.radius ? nearest.getKey() : "";
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest.getAddress(), name, detail, option.location);
        OnGetGeoCoderResultListener listener = this.listener;
        handler.post(() -> listener.onGetReverseGeoCodeResult(result));
        return true;
    }
}
