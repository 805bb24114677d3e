/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi;

public enum CoordType {
    /**
     * Only GCJ02 here; the Baidu SDK also has BD09LL.
     */
    GCJ02
}
