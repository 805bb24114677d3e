/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final String address;
    private final String sematicDescription;
    private final AddressComponent addressDetail;
    private final LatLng location;

    ReverseGeoCodeResult(String address, String sematicDescription, AddressComponent addressDetail, LatLng location) {
        this.address = address;
        this.sematicDescription = sematicDescription;
        this.addressDetail = addressDetail;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Holds only the city, whereas Baidu's address component also carries province, district and
     * street.
     */
    public static class AddressComponent {
        public String city;
    }
}
