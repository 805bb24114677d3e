/* Stand-in for the Baidu map SDK, which no registry serves (see README): only what the app calls. */
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.Arrays;
import java.util.List;

/** The places that the stand-in's geocoder and suggestion search answer from (GCJ-02). */
public class Places {
    public static final List<SuggestionInfo> ALL = Arrays.asList(
            new SuggestionInfo("p1", "天安门", "北京市东城区东长安街", "北京", new LatLng(39.908838, 116.39749)),
            new SuggestionInfo("p2", "故宫博物院", "北京市东城区景山前街4号", "北京", new LatLng(39.917839, 116.397029)),
            new SuggestionInfo("p3", "北京西站", "北京市丰台区莲花池东路118号", "北京", new LatLng(39.894913, 116.322056)),
            new SuggestionInfo("p4", "北京南站", "北京市丰台区永外大街车站路12号", "北京", new LatLng(39.865246, 116.378517)),
            new SuggestionInfo("p5", "颐和园", "北京市海淀区新建宫门路19号", "北京", new LatLng(39.999982, 116.275461)),
            new SuggestionInfo("p6", "上海站", "上海市静安区秣陵路303号", "上海", new LatLng(31.249601, 121.455704)),
            new SuggestionInfo("p7", "上海虹桥站", "上海市闵行区申贵路1500号", "上海", new LatLng(31.194062, 121.320205)),
            new SuggestionInfo("p8", "外滩", "上海市黄浦区中山东一路", "上海", new LatLng(31.240018, 121.490317)));

    /** Metres between two points, on a sphere flattened around them (good for short distances). */
    public static double distance(LatLng a, LatLng b) {
        double x = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        double y = Math.toRadians(b.latitude - a.latitude);
        return 6371000.0 * Math.hypot(x, y);
    }
}
