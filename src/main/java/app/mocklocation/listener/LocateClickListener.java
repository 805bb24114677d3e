/*
 * Moves the map camera to the locked mock location when a lock is held, and otherwise to the
 * default location.
 */
package app.mocklocation.listener;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.tools.mocklocation.SelectMockLocationActivity;

public class LocateClickListener implements View.OnClickListener {
    public final SelectMockLocationActivity activity;

    public LocateClickListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new LatLng is built from the chosen location's coordinates; lockedLocation must be
        // non-null whenever isLocked is true, or this line throws.
        LatLng target = activity.isLocked ?
                new LatLng(activity.lockedLocation.latitude, activity.lockedLocation.longitude) :
                new LatLng(activity.defaultLocation.latitude, activity.defaultLocation.longitude);

        activity.animateToLocation(target);
    }
}
