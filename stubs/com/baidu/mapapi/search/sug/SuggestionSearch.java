/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Answers on the main thread, as a server's answer would come: the places whose name holds the keyword, those in the city first. */
public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo place : Places.ALL) {
            if (place.getKey().contains(option.keyword)) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparing(place -> !place.getCity().equals(option.city)));
        SuggestionResult result = new SuggestionResult(found);
        OnGetSuggestionResultListener listener = this.listener;
        handler.post(() -> listener.onGetSuggestionResult(result));
        return true;
    }
}
