/*
 * Debounces search input. After each edit the activity restyles the box, any search still queued
 * on the box's handler is dropped, and the activity's search runnable is posted 300 ms later. Only
 * the last edit of a quick burst therefore starts a search.
 */
package app.location.mock;

import android.text.Editable;
import android.text.TextWatcher;

import com.tools.mocklocation.SelectMockLocationActivity;

/**
 * Restyles the search box after each change and asks for suggestions once typing pauses.
 */
public class SearchTextWatcher implements TextWatcher {
    private static final long SEARCH_DELAY_MS = 300;

    public final SelectMockLocationActivity activity;

    public SearchTextWatcher(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSearchBoxStyle();
        activity.searchBox.removeCallbacks(activity.searchRunnable);
        activity.searchBox.postDelayed(activity.searchRunnable, SEARCH_DELAY_MS);
    }
}
