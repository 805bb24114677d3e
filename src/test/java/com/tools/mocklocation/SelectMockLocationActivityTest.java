/*
 * Robolectric tests of the map screen, driven through its public fields and views.
 * TestProviderShadow records what reaches the GPS test provider, and clearMock resets that static
 * before every test because it outlives activities. Helpers start the activity and drain the main
 * looper, move the map and idle, and compare the pushed point with the GCJ-02 shift of a WGS-84
 * point. The tests cover the default place, the first-run hint, search and pick, back handling,
 * locking, the permission dialog, restoring a saved lock, destruction and display metrics.
 */
package com.tools.mocklocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.location.mock.CoordTransform;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.util.a.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectMockLocationActivityTest.TestProviderShadow.class)
public class SelectMockLocationActivityTest {
    /**
     * WGS-84 points the map is moved to. The tests expect their reverse geocodes to give these
     * cities and labels.
     */
    static final LatLng SHANGHAI_STATION = new LatLng(31.249601, 121.455704);
    static final LatLng BEIJING_WEST = new LatLng(39.894913, 116.322056);

    /** Keeps the location that the GPS test provider was given; null once it is removed. */
    @Implements(LocationManager.class)
    public static class TestProviderShadow extends ShadowLocationManager {
        /**
         * Static, so tests read it directly. It carries over between tests unless clearMock resets
         * it.
         */
        static Location mocked;

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            // Refuses a location without provider, accuracy, time or elapsed time, as the platform
            // does, with the IllegalArgumentException that MockLocationProvider turns into false.
            if (!location.isComplete()) {
                throw new IllegalArgumentException("incomplete location");
            }
            mocked = location;
        }

        @Implementation
        protected void removeTestProvider(String provider) {
            // Removal forgets the point, so null here means mocking has stopped.
            mocked = null;
        }
    }

    @Before
    public void clearMock() {
        TestProviderShadow.mocked = null;
    }

    static void idle() {
        // Runs everything queued on the main looper, including posted work such as the map's
        // loaded callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<SelectMockLocationActivity> start() {
        // setup runs create, start, resume and makes the window visible. The idle that follows
        // then delivers what layout posted.
        ActivityController<SelectMockLocationActivity> controller = Robolectric.buildActivity(SelectMockLocationActivity.class).setup();
        idle();
        return controller;
    }

    static void moveMap(SelectMockLocationActivity activity, LatLng target) {
        // The map reports start, change and finish at once inside setMapStatus, so the idle only
        // has to run the work those callbacks posted.
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 18.0F));
        idle();
    }

    static void assertMocked(double lat, double lng) {
        // For Shanghai station the provider must hold wgsToGcj(31.249601, 121.455704), with each
        // value within 1e-9.
        double[] expected = CoordTransform.wgsToGcj(lat, lng);
        assertNotNull(TestProviderShadow.mocked);
        assertArrayEquals(expected, new double[]{TestProviderShadow.mocked.getLatitude(), TestProviderShadow.mocked.getLongitude()}, 1e-9);
    }

    static void assertAt(LatLng expected, LatLng actual) {
        // Closeness is judged by the activity's own isNearby, so map positions need not match
        // exactly.
        assertTrue(actual + " is not " + expected, SelectMockLocationActivity.isNearby(expected, actual));
    }

    static void setMockMode(SelectMockLocationActivity activity, int mode) {
        // Changing the mock op's mode notifies watchers. The refused-mock test relies on this to
        // apply a pending lock.
        shadowOf(activity.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void startCentresOnDefaultPlaceAddsMarkerAndGeocodesLabel() {
        SelectMockLocationActivity activity = start().get();

        // With nothing saved, the map starts at this default centre with one marker on it. A
        // reverse geocode fills in the city and name, and the label keeps only the part of the
        // name before the comma.
        assertAt(new LatLng(39.908838, 116.39749), activity.currentLatLng);
        assertEquals(1, activity.baiduMap.overlays.size());
        assertAt(activity.currentLatLng, activity.baiduMap.overlays.get(0).position);
        assertEquals("北京", activity.currentCity);
        assertEquals("北京市东城区东长安街,天安门", activity.currentLocation.name);
        assertEquals(activity.getString(R.string.current_location_pattern, "北京市东城区东长安街"),
                activity.currentLocationText.getText().toString());
        assertFalse(activity.isLocked);
    }

    @Test
    public void firstRunHintHidesForGood() {
        SelectMockLocationActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.firstTimeLayer.getVisibility());

        // A tap on the layer itself must not dismiss it.
        activity.firstTimeLayer.performClick();
        assertEquals(View.VISIBLE, activity.firstTimeLayer.getVisibility());

        // The button hides the layer and stores isFirst = false, so a freshly started activity
        // reads it and never shows the hint again.
        activity.enterFirstTimeButton.performClick();
        assertEquals(View.GONE, activity.firstTimeLayer.getVisibility());
        assertFalse(activity.prefs.getBoolean("isFirst", true));
        assertEquals(View.GONE, start().get().firstTimeLayer.getVisibility());
    }

    static SelectMockLocationActivity searchFor(String text) {
        SelectMockLocationActivity activity = start().get();
        // Focus comes first, then the text. Advancing 300 ms matches the watcher's delay so the
        // queued search runs, and the idle then delivers whatever it posted.
        activity.searchBox.requestFocus();
        activity.searchBox.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        return activity;
    }

    @Test
    public void typingSearchesTheCityFirstAndClearingHidesTheList() {
        SelectMockLocationActivity activity = searchFor("站");

        // While the box has text its left drawable is removed; emptying the box brings the icon
        // back.
        assertNull(activity.searchBox.getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());
        // Four hits for the one-character query, with places in the current city first and those
        // of other cities after them.
        assertEquals(4, activity.resultAdapter.items.size());
        assertEquals("北京", activity.resultAdapter.items.get(0).city);
        assertEquals("上海", activity.resultAdapter.items.get(3).city);

        // A touch outside, on softKeyboardHolder, hides the list. Releasing a touch on the search
        // box shows the list again without a new search.
        activity.softKeyboardHolder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, activity.resultList.getVisibility());
        activity.searchBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());

        // Emptying the box clears the adapter and hides the list once the delay has passed.
        activity.searchBox.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(activity.searchBox.getCompoundDrawables()[0]);
        assertEquals(0, activity.resultAdapter.items.size());
        assertEquals(View.GONE, activity.resultList.getVisibility());
    }

    @Test
    public void pickingSuggestionMovesMapThereWithoutGeocode() {
        SelectMockLocationActivity activity = searchFor("北京西站");

        // Tapping row 0 runs the adapter's pick. After idling, the map sits at Beijing West with
        // the name taken from the suggestion and searchPending cleared again.
        activity.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        assertAt(BEIJING_WEST, activity.currentLatLng);
        assertEquals("北京西站", activity.currentLocation.name);
        assertEquals(activity.getString(R.string.current_location_pattern, "北京西站"),
                activity.currentLocationText.getText().toString());
        assertEquals(View.GONE, activity.resultList.getVisibility());
        assertFalse(activity.searchPending);
    }

    @Test
    public void backClosesOpenListFirstThenLeaves() {
        SelectMockLocationActivity activity = searchFor("外滩");
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());

        // The first back press only closes a visible list; the second one finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.resultList.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void movingMapGeocodesNewPointAndLockIconFollowsLockedPoint() {
        SelectMockLocationActivity activity = start().get();
        LatLng start = activity.currentLatLng;
        // After locking at the start point, the button's selected state shows whether the map
        // centre is the locked point.
        activity.lockButton.performClick();
        assertTrue(activity.lockButton.isSelected());

        // Moving away geocodes Shanghai and deselects the button while the lock holds. Returning
        // to the start selects the button again.
        moveMap(activity, SHANGHAI_STATION);
        assertAt(SHANGHAI_STATION, activity.currentLatLng);
        assertFalse(activity.lockButton.isSelected());
        assertEquals("上海", activity.currentCity);
        assertEquals(activity.getString(R.string.current_location_pattern, "上海市静安区秣陵路303号"),
                activity.currentLocationText.getText().toString());

        moveMap(activity, start);
        assertTrue(activity.lockButton.isSelected());
    }

    @Test
    public void lockMocksAndSavesAndUnlockStops() {
        SelectMockLocationActivity activity = start().get();
        moveMap(activity, SHANGHAI_STATION);

        // Locking pushes the shifted point and shows a success toast. It saves the unshifted lat
        // and lng as strings, the city and enable = true. Unlocking removes the provider and saves
        // enable = false.
        activity.lockButton.performClick();
        assertTrue(activity.isLocked);
        assertMocked(SHANGHAI_STATION.latitude, SHANGHAI_STATION.longitude);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("设置成功"));
        assertEquals(String.valueOf(SHANGHAI_STATION.latitude), activity.prefs.getString("lat", null));
        assertEquals(String.valueOf(SHANGHAI_STATION.longitude), activity.prefs.getString("lng", null));
        assertEquals("上海", activity.prefs.getString("city", null));
        assertTrue(activity.prefs.getBoolean("enable", false));

        activity.lockButton.performClick();
        assertFalse(activity.isLocked);
        assertFalse(activity.lockButton.isSelected());
        assertNull(TestProviderShadow.mocked);
        assertFalse(activity.prefs.getBoolean("enable", true));
    }

    @Test
    public void refusedMockShowsDialogOnceAndAllowingAppliesLock() {
        SelectMockLocationActivity activity = start().get();
        // With the op errored, a lock attempt pushes nothing and opens one dialog that cannot be
        // cancelled, kept in activity.dialog. Further taps must not open another.
        setMockMode(activity, AppOpsManager.MODE_ERRORED);

        activity.lockButton.performClick();
        assertNull(TestProviderShadow.mocked);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertSame(activity.dialog, dialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        activity.lockButton.performClick();
        activity.lockButton.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The positive button opens the developer settings screen and clears activity.dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, settings.getAction());
        assertNull(activity.dialog);

        // Allowing the op afterwards applies the lock through the op watcher, with no further tap.
        setMockMode(activity, AppOpsManager.MODE_ALLOWED);
        assertMocked(activity.lockedLocation.latitude, activity.lockedLocation.longitude);
    }

    @Test
    public void backToLockedGoesToLockedPlaceOrDefault() {
        SelectMockLocationActivity activity = start().get();
        moveMap(activity, SHANGHAI_STATION);
        // With nothing locked, this button returns to the default centre.
        activity.backToLockedButton.performClick();
        idle();
        assertAt(new LatLng(39.908838, 116.39749), activity.currentLatLng);

        // After locking Shanghai and moving to Beijing West, the same button returns to Shanghai.
        moveMap(activity, SHANGHAI_STATION);
        activity.lockButton.performClick();
        moveMap(activity, BEIJING_WEST);
        activity.backToLockedButton.performClick();
        idle();
        assertAt(SHANGHAI_STATION, activity.currentLatLng);
    }

    @Test
    public void savedEnabledLockIsRestoredAtStart() {
        SelectMockLocationActivity first = start().get();
        // Saves an enabled lock. A second activity must then come up locked at that point and push
        // it at once.
        first.prefs.edit().putString("lat", "31.249601").putString("lng", "121.455704")
                .putString("city", "上海").putBoolean("enable", true).apply();

        SelectMockLocationActivity activity = start().get();
        assertTrue(activity.isLocked);
        assertTrue(activity.lockButton.isSelected());
        assertEquals("上海", activity.lockedLocation.city);
        assertAt(SHANGHAI_STATION, new LatLng(activity.lockedLocation.latitude, activity.lockedLocation.longitude));
        assertMocked(31.249601, 121.455704);
    }

    @Test
    public void destroyReachesMapView() {
        ActivityController<SelectMockLocationActivity> controller = start();
        assertNotNull(controller.get().mapView);

        // Destroying must reach the map view, and the activity then drops its reference to it.
        controller.pause().stop().destroy();
        assertNull(controller.get().mapView);
    }

    @Test
    public void displayMetricsComeFromSdkContext() {
        SelectMockLocationActivity activity = start().get();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        a_2 display = new a_2();
        assertEquals(metrics.widthPixels, display.d());
        assertEquals(metrics.heightPixels, display.c());
        assertEquals(metrics.density, display.a(), 0.0F);
        assertEquals(metrics.densityDpi, display.b());
    }
}
