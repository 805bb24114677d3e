/*
 * Pushes positions into the platform GPS provider as a test provider, which is registered lazily
 * on the first allowed call and removed again by stopMocking. Permission is read from the
 * mock-location app op for this app's uid and package before every push. The constructor also
 * starts watching that op, so the listener hears, on each change, whether mocking is now allowed.
 * After stopMocking, the next successful setMockLocation registers the provider afresh.
 */
package app.location.mock;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.os.SystemClock;

/**
 * Mocks the location through LocationManager's GPS test provider, and tells its listener when
 * this app is allowed to mock locations, or no longer allowed.
 */
public class MockLocationProvider {
    private static final String PROVIDER = LocationManager.GPS_PROVIDER;

    /**
     * Public together with opChangedListener, the pair AppOpsManager.stopWatchingMode takes.
     * Nothing in this class ever stops the watch.
     */
    public final AppOpsManager appOpsManager;
    public final AppOpsManager.OnOpChangedListener opChangedListener;
    private final Context context;
    private final LocationManager locationManager;
    private boolean providerAdded = false;

    public MockLocationProvider(Context context, MockLocationListener listener) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The op and package arguments are ignored. The current mode is read again, so the
        // listener always gets the state as it is now.
        this.opChangedListener = (op, packageName) -> {
            if (mockAllowed()) {
                listener.onMockEnabled();
            } else {
                listener.onMockDisabled();
            }
        };
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_MOCK_LOCATION, context.getPackageName(), opChangedListener);
    }

    private boolean mockAllowed() {
        return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Returns whether the location {lat, lng} was set. */
    public boolean setMockLocation(double[] latLng) {
        if (!mockAllowed()) {
            return false;
        }
        try {
            // The provider is added and enabled only on the first successful pass. Later calls
            // just push a new location.
            if (!providerAdded) {
                locationManager.addTestProvider(PROVIDER, false, false, false, false, true, true, true,
                        Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                locationManager.setTestProviderEnabled(PROVIDER, true);
                // Set only after both calls succeed, so a refused add is tried again on the next
                // call.
                providerAdded = true;
            }
            Location location = new Location(PROVIDER);
            location.setLatitude(latLng[0]);
            location.setLongitude(latLng[1]);
            // Accuracy, wall-clock time and elapsed-realtime nanos are all filled in. The platform
            // refuses a location that lacks them (Location.isComplete) with
            // IllegalArgumentException.
            location.setAccuracy(1.0F);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locationManager.setTestProviderLocation(PROVIDER, location);
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtils.logInfo("MockLocationProvider", "setMockLocation refused: " + e);
            return false;
        }
    }

    public void stopMocking() {
        if (providerAdded) {
            // Cleared before the removal, so even a failed removal leaves the next setMockLocation
            // to add the provider again.
            providerAdded = false;
            try {
                locationManager.removeTestProvider(PROVIDER);
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.logInfo("MockLocationProvider", "stopMocking refused: " + e);
            }
        }
    }

    public interface MockLocationListener {
        void onMockEnabled();

        void onMockDisabled();
    }
}
