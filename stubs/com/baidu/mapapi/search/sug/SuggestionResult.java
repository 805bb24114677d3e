/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Carries no district, which Baidu's suggestion entries also give.
     */
    public static class SuggestionInfo {
        private final String uid;
        private final String key;
        private final String address;
        private final String city;
        private final LatLng pt;

        public SuggestionInfo(String uid, String key, String address, String city, LatLng pt) {
            this.uid = uid;
            this.key = key;
            this.address = address;
            this.city = city;
            this.pt = pt;
        }

        public String getUid() {
            return uid;
        }

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
