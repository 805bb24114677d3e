/*
 * Passes lifecycle events from the owner it is registered with on to the activity's Baidu MapView,
 * so the map resumes, pauses and is destroyed in step with the screen. Each case reads the
 * activity's mapView field afresh and does nothing when it is null.
 */
package app.mocklocation.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.MapView;
import com.tools.mocklocation.SelectMockLocationActivity;

public final class MapLifecycleObserver implements LifecycleEventObserver {
    public final SelectMockLocationActivity activity;

    public MapLifecycleObserver(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onResume();
                }
                break;
            }
            case ON_PAUSE: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onPause();
                }
                break;
            }
            case ON_DESTROY: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onDestroy();
                    // Nulling the field after destroy means any later event finds null and makes
                    // no call on the destroyed view.
                    activity.mapView = null;
                }
                break;
            }
            // Other events, such as ON_CREATE, ON_START and ON_STOP, need no call on the map.
            default:
                break;
        }
    }
}
