package unnamed;

import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;

/**
 * Off the main thread: whether the listing can be started over (TitleCardHelper.canStartOver from
 * the stored rows), handed to the callback on the handler's thread.
 */
public final class StartOverHandlerTask implements Runnable {
    private final Context context;
    private final String listingId;
    private final Handler handler;
    private final ISuccess<Boolean> success;

    public StartOverHandlerTask(Context context, String listingId, Handler handler, ISuccess<Boolean> success) {
        this.context = context;
        this.listingId = listingId;
        this.handler = handler;
        this.success = success;
    }

    @Override
    public void run() {
        final boolean canStartOver = TitleCardHelper.canStartOver(context, listingId);
        handler.post(() -> success.success(canStartOver));
    }
}
