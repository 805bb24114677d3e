/*
 * Turns a Baidu suggestion result into PoiLocation rows for the activity's result list. Each
 * suggestion with a uid, key, address, city and point becomes one PoiLocation, and the rest are
 * dropped. The adapter's rows are then replaced, and the list is shown only if it has rows and the
 * search box has focus.
 */
package app.mocklocation.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.location.search.PoiLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.tools.mocklocation.SelectMockLocationActivity;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionResultListener implements OnGetSuggestionResultListener {
    public final SelectMockLocationActivity activity;

    public SuggestionResultListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetSuggestionResult(SuggestionResult result) {
        // A null result leaves the list and its visibility as they were.
        if (result != null) {
            List<SuggestionResult.SuggestionInfo> allSuggestions = result.getAllSuggestions();
            Log.d("SelectMockLocationActiv", "onGetSuggestionResult() called with: suggestResult = " + allSuggestions);

            // Rows are gathered apart so the adapter is changed only once, after filtering.
            List<PoiLocation> locations = new ArrayList<>();
            
            // A null suggestion list leaves locations empty, so the adapter is cleared and the
            // list hidden.
            if (allSuggestions != null) {
                for (SuggestionResult.SuggestionInfo info : allSuggestions) {
                    String poiUid = info.getUid();
                    // The suggestion's key is used as the row's name.
                    String name = info.getKey();
                    String address = info.getAddress();
                    String city = info.getCity();
                    LatLng latLng = info.getPt();

                    // A suggestion missing a uid, a text field or a point is skipped, so every
                    // PoiLocation built here has all its values.
                    if (!TextUtils.isEmpty(poiUid) && !TextUtils.isEmpty(name) &&
                        !TextUtils.isEmpty(address) && !TextUtils.isEmpty(city) && latLng != null) {
                        
                        PoiLocation poi = new PoiLocation(
                            poiUid, name, address, city,
                            latLng.latitude, latLng.longitude
                        );
                        
                        locations.add(poi);
                    }
                }
            }
            
            // Clear then addAll replaces the old rows, and notifyDataSetChanged redraws the whole
            // list.
            activity.resultAdapter.items.clear();
            activity.resultAdapter.items.addAll(locations);
            activity.resultAdapter.notifyDataSetChanged();

            // For example, three kept suggestions while the box has no focus still hide the list,
            // but the rows stay in the adapter.
            if (activity.resultAdapter.getItemCount() > 0 && activity.searchBox.hasFocus()) {
                activity.resultList.setVisibility(View.VISIBLE);
            } else {
                activity.resultList.setVisibility(View.GONE);
            }
        }
    }
}
