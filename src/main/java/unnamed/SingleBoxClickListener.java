package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;

/** The push button of a single box: sends to the box the button carries as its tag, unless the screen is locked. */
public final class SingleBoxClickListener implements View.OnClickListener {
    private final PushToTVHelper$OnSendToTVListener listener;

    public SingleBoxClickListener(PushToTVHelper helper, PushToTVHelper$OnSendToTVListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && !listener.isLocked()) {
            listener.onSendToTVClick((ContentValues) v.getTag());
        }
    }
}
