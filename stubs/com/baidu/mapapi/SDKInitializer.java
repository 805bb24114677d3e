/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.vi.VIContext;

public class SDKInitializer {
    private static CoordType coordType;

    public static void initialize(Context context) {
        VIContext.init(context.getApplicationContext());
    }

    public static void setCoordType(CoordType type) {
        // The type is stored but never read here, whereas the Baidu SDK switches the coordinate
        // type its APIs use.
        coordType = type;
    }
}
