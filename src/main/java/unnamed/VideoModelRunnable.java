package unnamed;

import android.app.Activity;
import android.database.Cursor;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Locale;

/**
 * The worker of VideoModelProvider's listing lookup: reads the streams attached to the listing (its
 * row id, which the replay container passes) through VideosCursor.SQL_VIDEO_LISTING and hands the rows
 * to the callback on the activity's UI thread.
 */
public class VideoModelRunnable implements Runnable {

    private final Activity activity;
    private final long videoId;
    private final ISuccess<VideosCursor> successCallback;

    public VideoModelRunnable(Activity activity, long videoId, ISuccess<VideosCursor> successCallback) {
        this.activity = activity;
        this.videoId = videoId;
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        String sql = String.format(Locale.US, VideosCursor.SQL_VIDEO_LISTING, videoId);
        Cursor cursor = activity.getContentResolver().query(ModelContract.getSQLQueryUri(sql, ModelContract.getUri(Video.class)), null, null, null, null);
        final VideosCursor videos = new VideosCursor(cursor);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                successCallback.success(videos);
            }
        });
    }
}
