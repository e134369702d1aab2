package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.tablet.titlecard.RecordControlFragment;

/** A record status broadcast rebuilds the fragment's box rows, so each shows its new booking status. */
public final class RecordStatusReceiver extends BroadcastReceiver {
    private final RecordControlFragment fragment;

    public RecordStatusReceiver(RecordControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.createCursorAndInitAdapter();
    }
}
