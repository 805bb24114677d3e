/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Web Mercator at the status's zoom, around the centre of the view's padded area. */
public class Projection {
    private final View view;
    private final int[] padding;
    private final MapStatus status;

    Projection(View view, int[] padding, MapStatus status) {
        this.view = view;
        this.padding = padding;
        this.status = status;
    }

    public Point toScreenLocation(LatLng latLng) {
        double world = 256.0 * Math.pow(2.0, status.zoom);
        double centreX = (padding[0] + view.getWidth() - padding[2]) / 2.0;
        double centreY = (padding[1] + view.getHeight() - padding[3]) / 2.0;
        return new Point((int) Math.round(centreX + (x(latLng) - x(status.target)) * world),
                (int) Math.round(centreY + (y(latLng) - y(status.target)) * world));
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180.0) / 360.0;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }
}
