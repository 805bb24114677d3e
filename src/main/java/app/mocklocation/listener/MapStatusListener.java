/*
 * Follows camera moves on the Baidu map. When a move starts it hides the search results and the
 * keyboard. When a move ends it updates the activity's current coordinate and lock icon. While
 * searchPending is set, the next finished move updates the coordinate without a reverse geocode
 * and then clears the flag.
 */
package app.mocklocation.listener;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.tools.mocklocation.SelectMockLocationActivity;

public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final SelectMockLocationActivity activity;

    public MapStatusListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        activity.resultList.setVisibility(View.GONE);
        activity.hideKeyboard();
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        LatLng newTarget = status.target;
        
        if (activity.searchPending) {
            // A target that isNearby treats as the same place keeps the old coordinate and icon.
            if (!SelectMockLocationActivity.isNearby(activity.currentLatLng, newTarget)) {
                activity.currentLatLng = newTarget;
                activity.updateLockIcon(false);
            }
            // One finished move uses up the flag; the return also skips the lock check below.
            activity.searchPending = false;
            return;
        } else if (!SelectMockLocationActivity.isNearby(activity.currentLatLng, newTarget)) {
            activity.currentLatLng = newTarget;
            activity.updateLockIcon(false);
            // A move to a new place shows the icon as unlocked and looks up the new address.
            activity.reverseGeocode(activity.currentLatLng);
        }

        // If a lock is held and the camera has come back near the locked point, the icon shows as
        // locked again.
        if (activity.isLocked) {
            LatLng lockedLatLng = new LatLng(activity.lockedLocation.latitude, activity.lockedLocation.longitude);
            if (SelectMockLocationActivity.isNearby(activity.currentLatLng, lockedLatLng)) {
                activity.updateLockIcon(true);
            }
        }
    }
}
