/*
 * Robolectric tests of the service that keeps mocking once the map screen is stopped. Each service
 * is built from a start intent, created and given one start command. The GPS test provider is the
 * TestProviderShadow from the activity test, so the pushed point can be read back. The tests cover
 * the hand-over of a locked place and the stop on return, a start without a point, and a
 * permission revoked while running.
 */
package com.tools.mocklocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.location.mock.CoordTransform;
import com.tools.mocklocation.SelectMockLocationActivityTest.TestProviderShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestProviderShadow.class)
public class MockProviderServiceTest {
    static MockProviderService run(Intent intent) {
        // Runs onStartCommand with no flags and start id 1.
        return Robolectric.buildService(MockProviderService.class, intent).create().startCommand(0, 1).get();
    }

    static String notified(MockProviderService service) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Text of the body of the last notification the service put in the foreground.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void leavingLockedScreenHandsMockToServiceAndReturningStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SelectMockLocationActivity> controller = SelectMockLocationActivityTest.start();
        SelectMockLocationActivity activity = controller.get();
        activity.lockButton.performClick();
        SelectMockLocationActivity.MockLocation locked = activity.lockedLocation;

        controller.pause().stop();
        // Stopping a locked activity must start this service with the place name under strLocation
        // and the already shifted point under douLatLng.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MockProviderService.class.getName(), started.getComponent().getClassName());
        assertEquals(locked.name, started.getStringExtra("strLocation"));
        assertArrayEquals(CoordTransform.wgsToGcj(locked.latitude, locked.longitude), started.getDoubleArrayExtra("douLatLng"), 0.0);

        MockProviderService service = run(started);
        // douLatLng is already in GCJ-02, so the pushed point must equal it without a second
        // shift.
        SelectMockLocationActivityTest.assertMocked(locked.latitude, locked.longitude);
        assertEquals(locked.name, notified(service));
        assertFalse(shadowOf(service).isStoppedBySelf());

        shadowOf(app).clearStartedServices();
        // Coming back through restart must stop the service again.
        controller.restart();
        assertEquals(MockProviderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceWithoutPointReportsUnknownPlaceAndStops() {
        // With no douLatLng extra, the notification shows the fixed unknown-place text and the
        // service stops itself.
        MockProviderService service = run(new Intent().putExtra("strLocation", "天安门"));

        assertEquals("未知地址", notified(service));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void serviceStopsWhenMockIsNoLongerAllowed() {
        MockProviderService service = run(new Intent().putExtra("strLocation", "天安门")
                .putExtra("douLatLng", new double[]{39.91, 116.40}));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Setting the op to errored notifies the op watchers at once, so the service must already
        // have stopped itself by the next line.
        shadowOf(service.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MOCK_LOCATION,
                android.os.Process.myUid(), service.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
