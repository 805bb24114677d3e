/*
 * A map screen where the user moves the map or searches for a place, sees its reverse-geocoded
 * address, and locks it as the mocked device location. currentLocation follows the map's address
 * lookups, and lockedLocation is the point pinned by the lock toggle. The "mockLocation"
 * preferences keep the lat, lng, city, enable and isFirst values between runs. onStart stops
 * MockProviderService and mocks in-process; onStop stops in-process mocking and hands the locked
 * point to that service, so mocking continues in the background. On cloud phones, coordinates are
 * written through shell commands to /dev/gpsfifo instead, and mockProvider is never created.
 */
package com.tools.mocklocation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mocklocation.listener.ActivityHolder;
import app.mocklocation.listener.DeveloperSettingsDialogListener;
import app.mocklocation.listener.DialogDismissListener;
import app.mocklocation.listener.NoOpClickListener;
import app.mocklocation.listener.HintDismissClickListener;
import app.mocklocation.listener.LocateClickListener;
import app.mocklocation.listener.MapLifecycleObserver;
import app.mocklocation.listener.MapLoadedListener;
import app.mocklocation.listener.MapStatusListener;
import app.mocklocation.listener.MockToggleClickListener;
import app.mocklocation.listener.SearchFocusTouchListener;
import app.location.mock.SearchTextWatcher;
import app.mocklocation.listener.SuggestionRequestTask;
import app.mocklocation.listener.SuggestionResultListener;
import app.mocklocation.listener.TouchHideListener;
import app.location.search.SearchResultAdapter;
import app.location.mock.CoordTransform;
import app.location.mock.LogUtils;
import app.location.mock.MockLocationProvider;
import app.location.mock.ShellUtils;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public class SelectMockLocationActivity extends AppCompatActivity {
    /**
     * Computed once at class load by comparing the lower-cased device model.
     */
    public static boolean cloudPhone = Build.MODEL.toLowerCase().equals("cloudphone");

    public boolean searchPending = false;

    public SharedPreferences prefs;

    /**
     * Static, so SDK initialization runs once per process even when the activity is recreated.
     */
    public static boolean sdkInitialized;

    public MockLocation currentLocation = null;
    public MockLocation lockedLocation = null;
    public MockLocation defaultLocation = null;
    public LatLng savedLatLng = new LatLng(0.0D, 0.0D);
    public EditText searchBox = null;
    public View softKeyboardHolder = null;
    public TextView currentLocationText = null;
    public ImageView lockButton = null;
    public ImageView backToLockedButton = null;
    public FrameLayout firstTimeLayer = null;
    public TextView enterFirstTimeButton = null;
    public AlertDialog dialog = null;
    public RecyclerView resultList = null;

    /**
     * Feeds the search result RecyclerView; the adapter is given this activity through an
     * ActivityHolder.
     */
    public final SearchResultAdapter resultAdapter = new SearchResultAdapter(this, new ActivityHolder(this));

    public boolean isLocked = false;
    public String pendingAddress = "";
    public String currentCity = "";
    public MockLocationProvider mockProvider;

    public InputMethodManager inputMethodManager = null;
    public MapView mapView = null;
    public BaiduMap baiduMap = null;

    public LatLng currentLatLng = new LatLng(0.0D, 0.0D);

    public GeoCoder geoCoder = null;

    /**
     * Receives the asynchronous answer to reverseGeocode. A result missing its address detail or
     * location is only logged and leaves all state unchanged.
     */
    public final OnGetGeoCoderResultListener reverseGeoCodeListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // nothing
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null) {
                LogUtils.logInfo("SelectMockLocationActiv", " onGetReverseGeoCodeResult null");
                return;
            }
            ReverseGeoCodeResult.AddressComponent ad = result.getAddressDetail();
            if (ad == null) {
                LogUtils.logInfo("SelectMockLocationActiv", " onGetReverseGeoCodeResult addressDetail null");
                return;
            }
            LatLng loc = result.getLocation();
            if (loc == null) {
                LogUtils.logInfo("SelectMockLocationActiv", " onGetReverseGeoCodeResult location null");
                return;
            }
            String addr = result.getAddress();
            String description = result.getSematicDescription();
            // A non-empty semantic description is joined with a comma, e.g. address "A" and
            // description "B" give "A,B"; otherwise only the address is used.
            if (!TextUtils.isEmpty(description)) {
                description = "," + description;
            } else {
                description = "";
            }

            currentCity = result.getAddressDetail().city;
            // The stored place name includes the description, but the text view below shows the
            // bare address.
            updateCurrentLocation(addr + description, ad.city, loc.latitude, loc.longitude);

            LogUtils.logInfo("SelectMockLocationActiv", " addr:" +
                            addr + " rn:" + description + " ad:" + ad + " loc:" + loc + " cn:" + currentCity);

            currentLocationText.setText(getString(R.string.current_location_pattern, addr));
        }
    };
    public SuggestionSearch suggestionSearch = null;
    public final Runnable searchRunnable = new SuggestionRequestTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before the SuggestionSearch and MapView below are created. GCJ02 sets the
        // coordinate type the map SDK works in.
        if (!sdkInitialized) {
            SDKInitializer.initialize(getApplicationContext());
            SDKInitializer.setCoordType(CoordType.GCJ02);
            sdkInitialized = true;
        }

        super.onCreate(savedInstanceState);
        this.prefs = getSharedPreferences("mockLocation", MODE_PRIVATE);
        setContentView(R.layout.activity_select_mock_location);
        this.inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.suggestionSearch = SuggestionSearch.newInstance();
        this.suggestionSearch.setOnGetSuggestionResultListener(new SuggestionResultListener(this));

        // Coordinates are stored as strings. A missing key yields "0.0", while a malformed value
        // makes parseDouble throw.
        double savedLat = Double.parseDouble(this.prefs.getString("lat", "0.0"));
        double savedLng = Double.parseDouble(this.prefs.getString("lng", "0.0"));
        String savedCity = this.prefs.getString("city", "");
        this.defaultLocation = new MockLocation("天安门", "北京", 39.908838, 116.39749);

        // The saved point is used only if it is not within isNearby of (0,0) and a city was saved.
        // The saved city then serves as both the place name and the city. Otherwise the map starts
        // at defaultLocation's coordinates.
        if (!isNearby(new LatLng(savedLat, savedLng), new LatLng(0.0, 0.0)) && !TextUtils.isEmpty(savedCity)) {
            this.savedLatLng = new LatLng(savedLat, savedLng);
            this.currentLatLng = new LatLng(savedLat, savedLng);
            this.currentCity = savedCity;
            updateCurrentLocation(savedCity, savedCity, this.currentLatLng.latitude, this.currentLatLng.longitude);
        } else {
            this.currentLatLng = new LatLng(39.908838, 116.39749);
            this.currentCity = "北京";
            updateCurrentLocation("天安门", "北京", this.currentLatLng.latitude, this.currentLatLng.longitude);
        }

        EditText searchBox = findViewById(R.id.et_search_location);
        this.searchBox = searchBox;
        searchBox.setOnTouchListener(new SearchFocusTouchListener(this));
        this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
        this.updateSearchBoxStyle();

        View softView = findViewById(R.id.v_close_softkeyboard_holder);
        this.softKeyboardHolder = softView;
        softView.setOnTouchListener(new TouchHideListener(this));

        RecyclerView rec = findViewById(R.id.rv_search_result);
        this.resultList = rec;

        rec.setAdapter(this.resultAdapter);
        rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        TextView tv = findViewById(R.id.tv_current_location);
        this.currentLocationText = tv;

        ImageView ivLock = findViewById(R.id.iv_lock_location);
        this.lockButton = ivLock;
        ivLock.setSelected(this.prefs.getBoolean("enable", false));

        // currentLocation was set just above, so it is non-null here. A separate copy is taken so
        // the locked point keeps its own coordinates.
        if (this.lockButton.isSelected()) {
            this.updateLockIcon(true);
            this.isLocked = true;
            MockLocation current = this.currentLocation;
            this.lockedLocation = new MockLocation(current.name, current.city, current.latitude, current.longitude);
        } else {
            this.updateLockIcon(false);
            this.isLocked = false;
        }

        this.lockButton.setOnClickListener(new MockToggleClickListener(this));

        ImageView ivBackToLocked = findViewById(R.id.iv_back_to_locked_location);
        this.backToLockedButton = ivBackToLocked;
        ivBackToLocked.setOnClickListener(new LocateClickListener(this));

        FrameLayout layer = findViewById(R.id.fl_first_time_layer);
        this.firstTimeLayer = layer;
        if (getResources().getBoolean(R.bool.showFirstTime) && this.prefs.getBoolean("isFirst", true)) {
            // The hint shows only while the "isFirst" preference is unset or true.
            this.firstTimeLayer.setVisibility(View.VISIBLE);
            // Giving the overlay a click listener makes it clickable, so taps on it are consumed
            // rather than reaching the map beneath.
            this.firstTimeLayer.setOnClickListener(NoOpClickListener.INSTANCE);

            TextView enterButton = findViewById(R.id.tv_enter_first_time);
            this.enterFirstTimeButton = enterButton;
            enterButton.setOnClickListener(new HintDismissClickListener(this));
        } else {
            this.firstTimeLayer.setVisibility(View.GONE);
        }

        WebView web = findViewById(R.id.wv_ad);
        web.setVisibility(View.GONE);

        FrameLayout mapContainer = findViewById(R.id.fl_container);

        BaiduMapOptions options = new BaiduMapOptions();
        options.overlookingGesturesEnabled(false);
        options.rotateGesturesEnabled(false);

        // The map opens centred on the chosen start point at zoom 18, the same zoom
        // animateToLocation uses later.
        MapStatusUpdate ms = MapStatusUpdateFactory.newLatLngZoom(this.currentLatLng, 18.0F);
        MapView mapView1 = new MapView(this, options);
        this.mapView = mapView1;
        mapView1.setFocusable(true);
        mapView1.setClickable(true);

        BaiduMap baidu = mapView1.getMap();
        this.baiduMap = baidu;
        baidu.setViewPadding(30, 30, 30, 30);
        baidu.setMapStatus(ms);

        baidu.setOnMapLoadedCallback(new MapLoadedListener(this));
        baidu.setOnMapStatusChangeListener(new MapStatusListener(this));

        // Index 0 puts the map first in the container, so the container's other children draw on
        // top of it.
        mapContainer.addView(this.mapView, 0);
        getLifecycle().addObserver(new MapLifecycleObserver(this));

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Cloud phones register this package name with a content provider instead of creating a
        // MockLocationProvider. An insert failure is only logged.
        if (cloudPhone) {
            ContentValues values = new ContentValues();
            values.put("pkgName", getPackageName());

            try {
                Uri uri = Uri.parse("content://com.ctg.itrdc.mobilemanager.ListenPkgProvider");
                Uri result = getContentResolver().insert(uri, values);

                Log.d("SelectMockLocationActiv", "setupPkgRemovedListener() called with result = " + result);
            } catch (Exception e) {
                Log.d("SelectMockLocationActiv", "failed to find provider. e = " + e);
            }
        } else {
            // When the provider reports mocking as enabled, the locked point is applied again, but
            // only while the lock is on.
            this.mockProvider = new MockLocationProvider(this, new MockLocationProvider.MockLocationListener() {
                @Override
                public void onMockEnabled() {
                    Log.d("SelectMockLocationActiv", "onPermissionGranted() called");
                    if (SelectMockLocationActivity.this.isLocked) {
                        SelectMockLocationActivity.setMockEnabled(SelectMockLocationActivity.this, true);
                    }
                }

                @Override
                public void onMockDisabled() {
                    Log.d("SelectMockLocationActiv", "onStop() called");
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!cloudPhone) {
            // Stops the background service that onStop may have started, so only this activity
            // drives mocking while it is visible. The locked point is then re-applied in-process.
            this.stopService(new Intent(this.getApplicationContext(), MockProviderService.class));
            if (this.isLocked) {
                MockLocation locked = this.lockedLocation;
                if (locked != null) {
                    double[] ds = CoordTransform.wgsToGcj(locked.latitude, locked.longitude);
                    if (this.mockProvider.setMockLocation(ds)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!cloudPhone) {
            // Stops in-process mocking and stops watching the app-op change listener, so callbacks
            // do not arrive while the activity is stopped. The service started below then takes
            // over.
            this.mockProvider.stopMocking();
            this.mockProvider.appOpsManager.stopWatchingMode(this.mockProvider.opChangedListener);
            if (this.isLocked && this.lockedLocation != null) {
                double[] ds = CoordTransform.wgsToGcj(lockedLocation.latitude, lockedLocation.longitude);

                Intent intent = new Intent(this.getApplicationContext(), MockProviderService.class);
                // These extra keys must match the ones MockProviderService reads. The coordinates
                // go through the same wgsToGcj conversion used in onStart and setMockEnabled.
                intent.putExtra("strLocation", lockedLocation.name);
                intent.putExtra("douLatLng", ds);

                // From API 26 (Android O), a service started from the background must be started as a
                // foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // nothing
    }

    /**
     * An empty box shows a search icon with 8dp padding and 13dp hint text. Typed text removes the
     * icon and uses 16dp.
     */
    public final void updateSearchBoxStyle() {
        float searchTextSize;
        if (this.searchBox.getText().toString().length() <= 0) {
            Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_search);
            this.searchBox.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            // The 8dp padding is converted to pixels for this display and truncated by the int
            // cast, e.g. 8dp at density 2.0 gives 16px.
            this.searchBox.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, this.getResources().getDisplayMetrics()));
            searchTextSize = 13.0F;
        } else {
            this.searchBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            searchTextSize = 16.0F;
        }

        this.searchBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, searchTextSize);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open result list and keyboard; otherwise it falls through to
        // the back dispatcher.
        if (this.resultList.isShown()) {
            this.resultList.setVisibility(View.GONE);
            this.hideKeyboard();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Replaces currentLocation on every address update. If the new point is within isNearby of the
     * locked point, the locked point takes the new name, so its label follows the latest lookup.
     */
    public final void updateCurrentLocation(String place, String city, double lat, double lng) {
        this.currentLocation = new MockLocation(place, city, lat, lng);

        LatLng currentCached = new LatLng(lat, lng);
        Log.d("SelectMockLocationActiv", "init: " + savedLatLng + " currentCached: " + currentCached);

        MockLocation locked = this.lockedLocation;
        if (locked != null && isNearby(new LatLng(lat, lng), new LatLng(locked.latitude, locked.longitude))) {
            this.lockedLocation.name = place;
        }
    }

    /**
     * Compares coordinates in millionths of a degree. Both differences must be below 5, e.g.
     * latitudes 39.908838 and 39.908841 differ by 3 and count as nearby, while a difference of 5
     * does not.
     */
    public static boolean isNearby(LatLng sloc, LatLng tloc) {
        long dLat = Math.round(sloc.latitudeE6 - tloc.latitudeE6);
        long dLng = Math.round(sloc.longitudeE6 - tloc.longitudeE6);
        return Math.abs(dLat) < 5L && Math.abs(dLng) < 5L;
    }

    /**
     * Only name is mutable, because updateCurrentLocation renames the locked point while its
     * coordinates stay fixed.
     */
    public static class MockLocation {
        public String name;
        public final String city;
        public final double latitude;
        public final double longitude;

        public MockLocation(String name, String city, double latitude, double longitude) {
            this.name = name;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Keeps the selected state and the icon in step: a selected button shows the unlock icon, and
     * an unselected one shows the lock icon.
     */
    public final void updateLockIcon(boolean enabled) {
        this.lockButton.setSelected(enabled);
        if (enabled) {
            lockButton.setImageResource(R.drawable.ic_to_unlock);
        } else {
            lockButton.setImageResource(R.drawable.ic_to_lock);
        }
    }

    /**
     * In every branch the requested state is written to the "enable" preference, even when
     * applying the mock fails. onCreate reads this value to restore the lock.
     */
    public static void setMockEnabled(SelectMockLocationActivity activity, boolean turnOn) {
        if (turnOn) {
            // enable
            if (cloudPhone) {
                // On cloud phones a start command goes to the fifo before the coordinates.
                // wgsToGcj's result is read as index 0 = latitude and index 1 = longitude.
                ShellUtils.execShell("echo 'start' > /dev/gpsfifo");
            }

            MockLocation locked = activity.lockedLocation;
            if (locked != null) {
                double[] latlng = CoordTransform.wgsToGcj(locked.latitude, locked.longitude);
                if (cloudPhone) {
                    ShellUtils.execShell("echo 'longitude=" + latlng[1] + ":latitude=" + latlng[0] + "' > /dev/gpsfifo");
                    activity.showSuccessToast();
                } else if (!activity.mockProvider.setMockLocation(latlng)) {
                    // The dialog is built only while the field is null, so a dialog the activity
                    // already holds is not stacked.
                    if (activity.dialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("模拟定位可能不生效，请按以下步骤设置后，再回到应用中重新锁定位置：\r\n1. 打开 开发者选项\r\n2. 点击“选择模拟位置信息应用”选项\r\n3. 在弹窗中选择“定位助手”");
                        builder.setCancelable(false);
                        builder.setPositiveButton("打开开发者选项", new DeveloperSettingsDialogListener(activity));
                        builder.setNegativeButton("稍候自行设置", new DialogDismissListener(activity));


                        activity.dialog = builder.create();
                        activity.dialog.show();
                    }
                } else {
                    activity.showSuccessToast();
                }
            }
        } else {
            if (cloudPhone) {
                ShellUtils.execShell("echo 'stop' > /dev/gpsfifo");
            } else {
                // Turning off on a normal device only stops the provider; the locked point and the
                // lock icon are left as they are.
                activity.mockProvider.stopMocking();
            }
        }

        activity.prefs.edit().putBoolean("enable", turnOn).apply();
    }

    public final void showSuccessToast() {
        Toast toast = Toast.makeText(this.getApplicationContext(), "设置成功！\r\n如有异常请尝试重新锁定", Toast.LENGTH_LONG);

        View view = toast.getView();
        // A toast can return a null view, in which case the text is left uncentred.
        if (view != null) {
            centerTextInView(view);
        }

        toast.show();
    }

    /**
     * Recursively centres every TextView in the toast's view tree.
     */
    public final void centerTextInView(View view) {
        // TextViews are centred directly, and ViewGroups are walked child by child, so nested text
        // is reached at any depth.
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        } else if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int childCount = container.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = container.getChildAt(i);
                centerTextInView(child);
            }

        }
    }

    public final void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, using the search box's window token.
        this.searchBox.clearFocus();
        this.inputMethodManager.hideSoftInputFromWindow(this.searchBox.getWindowToken(), 0);
    }

    public final void animateToLocation(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0F);

        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        this.baiduMap.animateMapStatus(update);
    }

    /**
     * A null point is ignored. The GeoCoder is created on the first call and reused, and the
     * result arrives later in reverseGeoCodeListener. The search radius is 500 metres.
     */
    public final void reverseGeocode(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        ReverseGeoCodeOption option = new ReverseGeoCodeOption()
                .location(latLng).newVersion(1).radius(500);

        if (this.geoCoder == null) {
            this.geoCoder = GeoCoder.newInstance();
        }

        // The listener is set again on each call, so the reused GeoCoder always reports to this
        // activity's listener.
        this.geoCoder.setOnGetGeoCodeResultListener(this.reverseGeoCodeListener);
        this.geoCoder.reverseGeoCode(option);
    }
}
