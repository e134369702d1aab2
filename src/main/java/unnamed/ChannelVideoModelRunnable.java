package unnamed;

import android.app.Activity;
import android.database.Cursor;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Locale;

/**
 * The worker of VideoModelProvider's channel lookup: reads the channel's streams, with the listing's
 * columns, through VideosCursor.SQL_CHANNEL and hands the rows to the callback on the activity's UI
 * thread. Without a listing id no listing row joins (-1 matches none).
 */
public class ChannelVideoModelRunnable implements Runnable {

    private final Activity activity;
    private final ISuccess<VideosCursor> successCallback;
    private final long channelId;
    private final Long listingId;

    public ChannelVideoModelRunnable(Activity activity, ISuccess<VideosCursor> successCallback, long channelId, Long listingId) {
        this.activity = activity;
        this.successCallback = successCallback;
        this.channelId = channelId;
        this.listingId = listingId;
    }

    @Override
    public void run() {
        String sql = String.format(Locale.US, VideosCursor.SQL_CHANNEL, listingId == null ? -1L : listingId, channelId);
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
