package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.tablet.control.TvGuideGenreFilterFragment;

/** "ListingUpdated": the TV guide's genre filter runs its query again. */
public final class ListingUpdateReceiver2 extends BroadcastReceiver {
    private final TvGuideGenreFilterFragment fragment;

    public ListingUpdateReceiver2(TvGuideGenreFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
