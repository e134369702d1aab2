package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;

import java.util.Collections;

/**
 * Loads the entitlement of one media item and completes the future with its stored row, or with
 * empty values when none is stored.
 */
public final class EntitledInfoLoaderTask implements Runnable {
    private final String mediaItemId;
    private final Context context;
    private final SettableFuture<ContentValues> future;

    public EntitledInfoLoaderTask(String mediaItemId, Context context, SettableFuture<ContentValues> future) {
        this.mediaItemId = mediaItemId;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        ContentValues item = new ContentValues();
        item.put("real_id", mediaItemId);
        EntitledInfoHelper.loadEntitlementsGroups(context, Collections.singletonList(item), "real_id");
        ContentValues entitledInfo = ContentUtils.getEntity(context, EntitledInfo.class, "id = ?", mediaItemId);
        future.set(entitledInfo == null ? new ContentValues() : entitledInfo);
    }
}
