package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper$1$1;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper$1$2;
import com.ralrevex.orionandroid.ui.utils.LockUI;

/**
 * The watch list button of ui.helper.WatchListHelper: locks the UI and removes the title when the
 * shared flag says it is in the list (WatchListHelper$1$1 handles the result), else adds it
 * (WatchListHelper$1$2). The image and the status view shown while the request runs are taken from
 * the button (R.id.imageView, R.id.progress: the status view's id is a guess, no caller names it).
 */
public final class WatchListClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String mediaGroupId;
    public final String title;

    public WatchListClickListener(Activity activity, String mediaGroupId, String title) {
        this.activity = activity;
        this.mediaGroupId = mediaGroupId;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        LockUI.lock(activity);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
        View statusView = v.findViewById(R.id.progress);
        Handler handler = new Handler(Looper.getMainLooper());
        if (WatchListHelper.isInWatchList()) {
            WatchListHelper.deleteItem(activity, mediaGroupId, new WatchListHelper$1$1(this, handler, imageView, statusView, activity));
        } else {
            WatchListHelper.addItem(activity, mediaGroupId, new WatchListHelper$1$2(this, handler, imageView, statusView, activity));
        }
    }
}
