/*
 * Session helpers. One maps a poster tile to action-menu parameters with defaults for missing
 * fields, one reports whether kids mode is off, and two wipe stored session settings.
 * clearSessionOnResult passes a main-thread result receiver to ServiceLauncher.stop for the data
 * source service, and a result code of 0 triggers clearSession. clearSession resets the settings
 * on the calling thread and notifies the listener on a pooled background thread. It then posts
 * onWiped back to the calling thread's Looper.
 */
package app.session3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import appsettings.AppSettingsProvider;
import app.events2.ContextStateListener;
import app.image.model.PermanentImageModelRequest;
import android.os.ResultReceiver;
import app.settings.SettingsStore;
import app.task.Scheduler;
import app.tile.Tile;
import app.tile.TileClickParams;
import capabilities.DeviceFeatures;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import launcher.ServiceLauncher;
import by.eltafen.android.xcore.service.DataSourceService;
import kotlin.NoWhenBranchMatchedException;

/**
 * 会话相关工具方法：拼装 ActionMenuParams、配置判断、清除会话状态。
 */
public final class SessionHelper {

    /**
     * 由 PosterTile 拼装 ActionMenuParams：
     * type（clickParams 中标题卡的 titleCardType，缺省为 1）、
     * media_group_id（clickParams.mediaGroupId，缺省为 ""）、title（tile.primaryTextLine.text，缺省为 ""）、
     * tile_cover_image（tile.posterImage 中的 url）。
     *
     * @param tile PosterTile 对象
     * @return ActionMenuParams 参数对象
     */
    public static ActionMenuParams toActionMenuParams(Tile.PosterTile tile) {
        TileClickParams clickParams = tile.params == null ? null : tile.params.clickParams;
        TileClickParams.TileClickAction tileClickAction = clickParams == null ? null : clickParams.action;
        // Only a Titlecard action supplies the card type; any other action, or no action at all,
        // gives type 1.
        Integer titleCardType = tileClickAction instanceof TileClickParams.TileClickAction.Titlecard
                ? ((TileClickParams.TileClickAction.Titlecard) tileClickAction).titleCardType
                : null;
        int type = titleCardType == null ? 1 : titleCardType;
        // The first check covers a null clickParams, so clickParams is dereferenced only when it
        // is non-null.
        String mediaGroupId = ((clickParams == null ? null : clickParams.mediaGroupId) == null)
                ? "" : clickParams.mediaGroupId;
        String title = (tile.primaryTextLine == null || tile.primaryTextLine.text == null)
                ? "" : tile.primaryTextLine.text;

        String tileCoverImage = "";
        Tile.PosterTile.PosterImage posterImage = tile.posterImage;
        if (posterImage instanceof Tile.PosterTile.PosterImage.PosterImageSingle) {
            tileCoverImage = ((Tile.PosterTile.PosterImage.PosterImageSingle) posterImage).url;
        } else if (posterImage instanceof Tile.PosterTile.PosterImage.PosterImageGroup) {
            tileCoverImage = ((Tile.PosterTile.PosterImage.PosterImageGroup) posterImage).url;
        } else if (posterImage instanceof Tile.PosterTile.PosterImage.PosterImageOffline) {
            // Unlike the other branches, a missing offline request leaves tileCoverImage null
            // instead of an empty string.
            PermanentImageModelRequest permanentImageModelRequest = ((Tile.PosterTile.PosterImage.PosterImageOffline) posterImage).url;
            String url = permanentImageModelRequest == null ? null : permanentImageModelRequest.url;
            tileCoverImage = url;
        } else if (posterImage instanceof Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder) {
            tileCoverImage = "";
        } else {
            // Any PosterImage subtype not listed above fails here instead of producing a cover.
            throw new NoWhenBranchMatchedException();
        }
        return new ActionMenuParams(type, mediaGroupId, title, tileCoverImage);
    }

    public static boolean isConfigUnlocked(DeviceFeatures config) {
        // Returns true exactly when kids mode is off.
        return !config.isKidsEnabled();
    }


    /**
     * 清理会话状态：重置 settingsStore 中的各项值并清除 cfg，
     * 然后在后台线程通知 contextStateListener，之后通过调用线程的 Handler 执行 onWiped。
     *
     * @param context 上下文
     * @param contextStateListener 会话状态监听器
     */
    public static void clearSession(Context context, ContextStateListener contextStateListener,
            AppSettingsProvider cfg, boolean wiped, Runnable onWiped, SettingsStore settingsStore) {

            // Strings are reset to empty and numeric values to 0 on the calling thread, before the
            // background task is submitted.
            settingsStore.setBaseUrl("");
            settingsStore.setSplashDuration(0L);
            settingsStore.setDeviceToken("");
            settingsStore.setFirstOpenTime(0L);
            settingsStore.setPartnerId("");
            settingsStore.setLastRunTime(0L);
            settingsStore.setMarketCode("");
            settingsStore.setWatchTimeLimit(0L);
            settingsStore.remove("channel_streamable_state");
            cfg.setSettings(null);

            // The no-argument Handler binds to the calling thread's Looper, so clearSession must
            // run on a Looper thread. When reached through clearSessionOnResult, it runs on the
            // main thread.
            final Handler handler = new Handler();
            Scheduler.Executors2.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the listener is swallowed, so onWiped is still posted.
                    try {
                        contextStateListener.onStateChanged(context, wiped);
                    } catch (Exception e) {
                    }
                    // onWiped runs on the caller's Looper thread, and only after the listener call
                    // returns or fails.
                    handler.post(onWiped);
                }
            });
    }

    /**
     * 注册结果回调：收到 resultCode 为 0 的结果时调用 clearSession。
     *
     * @param context 上下文
     * @param contextStateListener 会话状态监听器
     */
    public static void clearSessionOnResult(Context context, ContextStateListener contextStateListener,
                                            AppSettingsProvider cfg, boolean wiped,
                                            SettingsStore settingsStore, Runnable onWiped) {

            // The main Looper makes onReceiveResult, and with it clearSession and its Handler, run
            // on the main thread.
            Handler handler1 = new Handler(Looper.getMainLooper());


        ResultReceiver resultHandler = new ResultReceiver(handler1) {

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Any other result code leaves the session untouched, and onWiped never runs.
                if (resultCode == 0) {
                    clearSession(context, contextStateListener, cfg, wiped, onWiped, settingsStore);
                }

            }
        };


        // The receiver is handed over here; the session is cleared only if a result of 0 is
        // delivered to it.
        ServiceLauncher.stop(context, resultHandler, DataSourceService.class, true);
    }
}
