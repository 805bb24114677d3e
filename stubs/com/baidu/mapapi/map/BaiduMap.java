/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the map status; a status update is told to the listener as the end of a user's drag. */
public class BaiduMap {
    public final List<MarkerOptions> overlays = new ArrayList<>();
    final int[] padding = new int[4];
    private final View view;
    private MapStatus status = new MapStatus(new LatLng(0.0, 0.0), 4.0F);
    private boolean laidOut;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            // 1 is the reason of a gesture.
            statusListener.onMapStatusChangeStart(status, 1);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * Applies the new status at once and reports start, change and finish before returning,
     * whereas the Baidu map animates and reports the finish later.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public Projection getProjection() {
        return laidOut ? new Projection(view, padding, status) : null;
    }

    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
    }

    void laidOut() {
        if (!laidOut) {
            laidOut = true;
            view.post(() -> {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            });
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
