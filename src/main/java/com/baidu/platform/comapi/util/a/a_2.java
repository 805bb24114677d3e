/*
 * Caches the display's pixel width, height, density and density DPI, and loads all four values
 * from the VIContext context the first time any getter finds its field still at the -1 sentinel.
 */
package com.baidu.platform.comapi.util.a;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.vi.VIContext;

public class a_2 {

    // screen width in pixels
    private int a = -1;
    // screen height in pixels
    private int b = -1;
    // display density
    private float c = -1;
    // display density in dpi
    private int d = -1;

    public int b() {
        if (d == -1) {
            a(VIContext.getContext());
        }
        return d;
    }

    public float a() {
        if (c == -1) {
            a(VIContext.getContext());
        }
        return c;
    }

    public int d() {
        if (a == -1) {
            a(VIContext.getContext());
        }

        return a;
    }

    public int c() {
        if (b == -1) {
            a(VIContext.getContext());
        }

        return b;
    }

    public void a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        a = metrics.widthPixels;
        b = metrics.heightPixels;
        c = metrics.density;
        d = metrics.densityDpi;
        // A reported densityDpi of 0 is replaced with 160, the Android default (mdpi) density, so
        // callers never get zero.
        if (d == 0)
            d = 160;

    }
}
