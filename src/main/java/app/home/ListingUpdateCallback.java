/*
 * Result listener that notifies content observers of Listing.URI for every result, null included.
 * When the result is a non-null Long, it also posts WrongTimeDialogRunnable, built with the same
 * activity and clock service, to the activity's UI thread.
 */
package app.home;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import callbacks2.ResultListener;
import time.ClockService;

final class ListingUpdateCallback implements ResultListener {
    private final MainActivity2 activity;
    private final ClockService timeValidator;

    ListingUpdateCallback(MainActivity2 activity, ClockService timeValidator) {
        this.activity = activity;
        this.timeValidator = timeValidator;
    }

    @Override
    public final void onResult(@Nullable Object obj) {
        MainActivity2 activity = this.activity;

        activity.getContentResolver().notifyChange(Listing.URI, null);

        if ((Long) obj != null) {
            activity.runOnUiThread(
                    new WrongTimeDialogRunnable(activity, timeValidator));
        }
    }
}
