/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.map;

/** No gestures are simulated, so the options change nothing. */
public class BaiduMapOptions {
    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }
}
