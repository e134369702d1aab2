package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

/**
 * LoginHelper.clearPersonalData's background part: forgets the stored credential states and, when asked to clear the
 * xcore data too, the stored listing state; then hands the callback back to the caller's thread. Which stores count
 * as "xcore data" is a guess from the names.
 */
public final class ClearDataRunnable implements Runnable {
    private final boolean clearXCoreData;
    private final Activity context;
    private final Handler handler;
    private final Runnable callback;

    public ClearDataRunnable(boolean clearXCoreData, Activity context, Handler handler, Runnable callback) {
        this.clearXCoreData = clearXCoreData;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        PreferenceUtils.clearCredentials();
        if (clearXCoreData) {
            ListingPrefsHelper.clear();
        }
        if (callback != null) {
            handler.post(callback);
        }
    }
}
