package app.location.search;

public final class PoiLocation {
    public final String poiUid;
    public final String name;
    public final String address;
    public final double latitude;
    public final double longitude;

    public PoiLocation(String poiUid, String name, String address, double latitude, double longitude) {
        this.poiUid = poiUid;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
