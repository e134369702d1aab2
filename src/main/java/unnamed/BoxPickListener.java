package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;

import java.util.List;

/**
 * A box picked in the push button's box list: an offline box opens the connectivity help, any other is sent to.
 */
public final class BoxPickListener implements OnFilterItemSelected {
    private final List<ContentValues> boxes;
    private final Activity activity;
    private final PushToTVHelper$OnSendToTVListener listener;

    public BoxPickListener(PushToTVHelper helper, List<ContentValues> boxes, Activity activity,
                           PushToTVHelper$OnSendToTVListener listener) {
        this.boxes = boxes;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        if (position < 0 || position >= boxes.size()) {
            return;
        }
        ContentValues box = boxes.get(position);
        if (PushToTVHelper.isHznBoxOffline(box)) {
            if (activity instanceof FragmentActivity) {
                PushToTVHelper.showConnectivityHelper((FragmentActivity) activity);
            }
        } else if (listener != null) {
            listener.onSendToTVClick(box);
        }
    }
}
