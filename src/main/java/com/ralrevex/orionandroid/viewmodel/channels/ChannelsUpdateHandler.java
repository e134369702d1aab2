package com.ralrevex.orionandroid.viewmodel.channels;

import android.util.Log;

import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.model.channels.IChannelsModel;

/**
 * Told when a channel line-up update (DataSourceActions.updateUserChannels) is done. A failure
 * comes here only when the update was given no error handler of its own.
 */
public abstract class ChannelsUpdateHandler implements IError {

    private static final String TAG = "ChannelsUpdateHandler";

    // A guess, nothing in the code decides it: the flag says whether onSuccess runs on the main
    // thread (the one caller passes true and shows dialogs and starts playback there).
    final boolean onMainThread;

    public ChannelsUpdateHandler(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public abstract void onSuccess(IChannelsModel data);

    @Override
    public void onError(Throwable throwable) {
        Log.e(TAG, "Channel line-up update failed", throwable);
    }
}
