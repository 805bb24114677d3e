/*
 * Switches mocking according to the button's selected state. A selected button turns mocking off.
 * An unselected button locks a copy of the current location, turns mocking on, and saves its
 * coordinates and city to preferences.
 */
package app.mocklocation.listener;

import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class MockToggleClickListener implements View.OnClickListener {
    public final SelectMockLocationActivity activity;

    public MockToggleClickListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isLocked;
        // The view's selected state decides the branch; isLocked is not read here.
        if (v.isSelected()) {
            isLocked = false;
            SelectMockLocationActivity.setMockEnabled(activity, false);
            activity.updateLockIcon(false);
        } else {
            // The fields are copied into a new object, so a later change to the currentLocation
            // field does not move the lock.
            activity.lockedLocation = new SelectMockLocationActivity.MockLocation(
                    activity.currentLocation.name,
                    activity.currentLocation.city,
                    activity.currentLocation.latitude,
                    activity.currentLocation.longitude
            );
            isLocked = true;
            SelectMockLocationActivity.setMockEnabled(activity, true);
            activity.updateLockIcon(true);

            // Coordinates are saved as strings built by concatenation; for example, a latitude of
            // 39.9 is saved as "39.9".
            activity.prefs.edit()
                    .putString("lat", "" + activity.lockedLocation.latitude)
                    .putString("lng", "" + activity.lockedLocation.longitude)
                    .putString("city", activity.lockedLocation.city)
                    .apply();
        }

        // isLocked is set last, after the mock switch and the icon update.
        activity.isLocked = isLocked;
    }
}
