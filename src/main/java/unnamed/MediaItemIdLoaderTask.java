package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;

/**
 * The media group's next item to play when nothing is bookmarked: the real id of its first stored
 * item by position, or "" (guess: no file shows the look-up).
 */
public final class MediaItemIdLoaderTask implements Runnable {
    private final String mediaGroupId;
    private final Context context;
    private final SettableFuture<String> future;

    public MediaItemIdLoaderTask(String mediaGroupId, Context context, SettableFuture<String> future) {
        this.mediaGroupId = mediaGroupId;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        ContentValues item = ContentUtils.getEntity(context, MediaItem.class, "mediaGroupId = ? ORDER BY position", mediaGroupId);
        String realId = item == null ? null : item.getAsString("real_id");
        future.set(realId == null ? "" : realId);
    }
}
