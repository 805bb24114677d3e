package app.mocklocation.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.MapView;
import com.tools.mocklocation.SelectMockLocationActivity;

/**
 * Forwards the activity's lifecycle events to the MapView.
 */
public final class MapLifecycleObserver implements LifecycleEventObserver {
    public final SelectMockLocationActivity activity;

    public MapLifecycleObserver(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        SelectMockLocationActivity activity = this.activity;

        // 2, 3 and 5 are the resume, pause and destroy events
        switch (event.ordinal()) {
            case 2: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onResume();
                }
                break;
            }
            case 3: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onPause();
                }
                break;
            }
            case 5: {
                MapView mapView = activity.mapView;
                if (mapView != null) {
                    mapView.onDestroy();
                    // Nulling the field means a later event skips the already-destroyed MapView.
                    activity.mapView = null;
                }
                break;
            }
            default:
                break;
        }
    }
}
