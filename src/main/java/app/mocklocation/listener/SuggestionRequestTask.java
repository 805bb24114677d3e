/*
 * Sends a Baidu suggestion request for the search box text, limited to the activity's current
 * city. It does nothing when the text equals pendingAddress, the last query it handled.
 */
package app.mocklocation.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.tools.mocklocation.SelectMockLocationActivity;

public final class SuggestionRequestTask implements Runnable {
    public final SelectMockLocationActivity activity;

    public SuggestionRequestTask(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String query = activity.searchBox.getText().toString();
        
        // pendingAddress must be non-null here; the same text read twice sends only one request.
        if (!activity.pendingAddress.equals(query)) {
            activity.pendingAddress = query;
            
            // An empty query clears and hides the list instead of searching.
            if (TextUtils.isEmpty(query)) {
                activity.resultAdapter.items.clear();
                activity.resultAdapter.notifyDataSetChanged();
                activity.resultList.setVisibility(View.GONE);
            } else {
                // Results come back later through the suggestion result listener, not through this
                // call.
                activity.suggestionSearch.requestSuggestion(
                    new SuggestionSearchOption()
                        .city(activity.currentCity)
                        .keyword(activity.pendingAddress)
                );
            }
        }
    }
}
