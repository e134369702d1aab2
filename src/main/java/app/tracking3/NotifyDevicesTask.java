/*
 * Loads configuration for each analytics client registered on the tracker, passing the activity
 * and country to the tracker's config loader one client at a time.
 */
package app.tracking3;

import android.app.Activity;

import app.tracking.AnalyticsClient;

import java.util.Iterator;

public final class NotifyDevicesTask implements Runnable {
    public final TrackingManager tracker;
    public final Activity activity;
    public final String country;

    public NotifyDevicesTask(TrackingManager tracker, Activity activity, String country) {
        this.tracker = tracker;
        this.activity = activity;
        this.country = country;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        Activity activity = this.activity;
        String country = this.country;
        Iterator iterator = tracker.trackers.iterator();

        while(iterator.hasNext()) {
            // The cast sits outside the try, so only failures raised while loading one client's
            // config are caught per client.
            AnalyticsClient client = (AnalyticsClient)iterator.next();


            try {
                tracker.loadAdobeConfig(activity, client, country);
            } catch (Exception e) {
                // ignored so the remaining clients are still handled
            }
        }

    }
}
