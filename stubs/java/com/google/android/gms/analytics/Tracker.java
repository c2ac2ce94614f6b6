// Stand-in for Google Analytics' Tracker: each hit is written to the log under the tag "Tracker",
// with the screen name set last, instead of going to the analytics service.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    public static final String TAG = "Tracker";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        Log.i(TAG, trackingId + " " + hit);
    }
}
