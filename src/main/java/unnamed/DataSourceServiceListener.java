package unnamed;

import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/**
 * A phone home section that fails to load still runs its follow-up on the UI thread, so the progress goes and the
 * next section loads (guess: the follow-up is all the listener is given).
 */
public final class DataSourceServiceListener extends Core.SimpleDataSourceServiceListener {
    private final PhoneHomeFragment fragment;
    private final Runnable onSuccess;

    public DataSourceServiceListener(PhoneHomeFragment fragment, Runnable onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onError(Exception e) {
        if (onSuccess != null) {
            new Handler(Looper.getMainLooper()).post(onSuccess);
        }
    }
}
