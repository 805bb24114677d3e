/*
 * Immutable search hit: a place's uid, name, address and city, plus the coordinates that a pick
 * stores as the current location and moves the map to.
 */
package app.location.search;

public final class PoiLocation {
    public final String poiUid;
    public final String name;
    public final String address;
    public final String city;
    public final double latitude;
    public final double longitude;

    public PoiLocation(String poiUid, String name, String address, String city, double latitude, double longitude) {
        this.poiUid = poiUid;
        this.name = name;
        this.address = address;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
