package com.belnomex.livetototv.Main;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.belnomex.livetototv.R;

/**
 * The application named in the manifest. It holds the one Tracker that the pages report to.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Creates the Tracker on first use and returns the same one afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
