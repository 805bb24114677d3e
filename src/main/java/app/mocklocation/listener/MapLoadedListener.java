/*
 * Once the Baidu map has loaded, adds a marker at the activity's current coordinate, held at that
 * coordinate's screen pixel. It then asks the activity to reverse-geocode the same coordinate.
 */
package app.mocklocation.listener;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.tools.mocklocation.R;
import com.tools.mocklocation.SelectMockLocationActivity;

public final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    public final SelectMockLocationActivity activity;

    public MapLoadedListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        Projection projection = activity.baiduMap.getProjection();
        // A null projection skips the marker, but the reverse geocode below still runs.
        if (projection != null) {
            // Screen pixel of currentLatLng at load time; fixedScreenPosition keeps the marker at
            // this pixel rather than at a map coordinate.
            Point screenLocation = projection.toScreenLocation(activity.currentLatLng);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker);
            if (markerIcon != null) {
                MarkerOptions options = new MarkerOptions()
                        .position(activity.currentLatLng)
                        .icon(markerIcon)
                        .flat(false)
                        .fixedScreenPosition(screenLocation);

                activity.baiduMap.addOverlay(options);

                // The descriptor is recycled only after addOverlay has used it, and it is not used
                // again here.
                markerIcon.recycle();
            }
        }

        // Runs even when no marker was added, so each load callback starts an address lookup.
        activity.reverseGeocode(activity.currentLatLng);
    }
}
