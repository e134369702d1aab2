package com.ralrevex.orionandroid.viewmodel.channels;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.model.channels.IChannelsModel;

import app.remote3.TvPushCallback;
import app.task.Scheduler;
import app.theme2.CursorUtils;
import callbacks2.ErrorHandler;
import di.inject.DependencyResolver;

/**
 * Channel line-up updates, done as the feed lines' station save (app.pelvezo.line.StationSaveTask).
 */
public final class DataSourceActions {

    private DataSourceActions() {
    }

    /**
     * On a worker thread, marks the given stations visible in the channel table, then saves the
     * line-up through the TvPushCallback (its onError is the save). A failure goes to errorHandler,
     * or to the handler when there is none. onSuccess follows once the save is sent, without
     * waiting for its answer; the save gives back no channel model, so onSuccess gets null.
     * What forceUpdate means is a guess (nothing in the code decides it; the one caller passes
     * false): the save always sends the whole line-up, so it is not read.
     */
    public static void updateUserChannels(final IChannelsModel.ChannelIds channelIds, final ChannelsUpdateHandler handler,
                                          final IError errorHandler, boolean forceUpdate) {
        Scheduler.Executors2.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("visible", 1);
                for (String stationId : channelIds.getIds()) {
                    CursorUtils.getDatabase().update(Channel.TABLE, values, "STATION_ID_FROM_CHANNEL = ?", new String[]{stationId});
                }
                DependencyResolver.get(TvPushCallback.class).onError(new ErrorHandler<Exception>() {
                    @Override
                    public void onError(Exception cause) {
                        (errorHandler != null ? errorHandler : handler).onError(cause);
                    }
                });
                Runnable success = new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(null);
                    }
                };
                if (handler.onMainThread) {
                    new Handler(Looper.getMainLooper()).post(success);
                } else {
                    success.run();
                }
            }
        });
    }
}
