/*
 * Connects a title card's watch-list control to the backend and the local database. initButton
 * asks checkItem whether the id is already stored locally, then shows the control and attaches a
 * click listener. toggleItem sends a delete or post request through DataSourceService with a
 * main-looper receiver. onWatchListUpdated restores the toggle and, on success, refreshes the
 * cached list and shows a full-screen toast. While a request runs, showProgress swaps the toggle
 * for the progress view.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

public final class WatchListHelper {

    private WatchListHelper() {
    }

    /**
     * The playlist id goes into the JSON body through format, while the URL is built with an empty
     * path; deleteItem does the opposite.
     */
    public static void addItem(Context context, String playListId, StatusResultReceiver receiver) {
        DataSourceService.execute(context, new PostDataSourceRequest(Api.MyVideos.getWatchListLater(""), StringUtil.format("{\"mediaGroup\":{\"id\":\"%s\"}}", playListId)), "xcore:post:empty:result:processor", "xcore:okhttpdatasource", receiver);
    }

    /**
     * Uses the same processor and data source keys as addItem and deleteItem, differing only in
     * the PUT request and its fixed body.
     */
    public static void createLaterPlayList(Context context, StatusResultReceiver receiver) {
        DataSourceService.execute(context, new PutDataSourceRequest(Api.MyVideos.getWatchList(), "{\"name\":\"later\"}"), "xcore:post:empty:result:processor", "xcore:okhttpdatasource", receiver);
    }

    /**
     * Here the id becomes part of the URL path, and no request body is sent.
     */
    public static void deleteItem(Context context, String playListId, StatusResultReceiver receiver) {
        DataSourceService.execute(context, new DeleteDataSourceRequest(Api.MyVideos.getWatchListLater(playListId)), "xcore:post:empty:result:processor", "xcore:okhttpdatasource", receiver);
    }

    /**
     * Starts a new thread on every call, so the thread the callback runs on depends on
     * ClearWatchListTask.
     */
    public static void clearWatchList(final Context context, @NonNull ISuccess<Void> onCompleteCallBack) {
        new Thread(new ClearWatchListTask(context, onCompleteCallBack)).start();
    }

    /**
     * Returns without effect when the fragment view has no vWatchList. Otherwise vWatchListToggle
     * is expected to exist as well, because the cast result is used without a null check.
     */
    public static void initButton(final Activity activity, final View fragmentView, final String id, final String title) {
        final View watchList = fragmentView.findViewById(R.id.vWatchList);
        if (watchList != null) {
            final ImageView watchListToggle = (ImageView) fragmentView.findViewById(R.id.vWatchListToggle);
            checkItem(id, new ButtonStateCallback(watchListToggle, activity));
            watchList.setVisibility(View.VISIBLE);
            watchListToggle.setOnClickListener(new WatchListClickListener(watchList, id, title, activity));
        }
    }

    /**
     * Looks in the local WatchListEntry table for the row whose _id equals the value from
     * generateId, projecting only _id. The cursor goes to CheckItemCursorCallback, which wraps the
     * caller's callback.
     */
    public static void checkItem(String id, ISuccess<Boolean> callback) {
        ContentProvider.core()
                .table(DBHelper.getTableName(WatchListEntry.class))
                .projection("_id")
                .where("_id = ?")
                .whereArgs(WatchListEntry.generateId(id))
                .cursor(new CheckItemCursorCallback(callback));
    }

    /**
     * Keeps the two views mutually exclusive, so exactly one of them is visible afterwards.
     */
    static void setToggleVisibility(boolean isAdded, ImageView watchListToggle, View watchListButton) {
        watchListToggle.setVisibility(isAdded ? View.VISIBLE : View.GONE);
        watchListButton.setVisibility(isAdded ? View.GONE : View.VISIBLE);
    }

    /**
     * Whatever the outcome, the toggle is shown again and the progress view hidden. Only success
     * changes the icon, refreshes the cached watch list and shows the message.
     */
    static void onWatchListUpdated(Activity activity, Boolean success, View progressView, ImageView watchListToggle, int iconRes, String message) {
        if (success) {
            watchListToggle.setImageResource(iconRes);
            setToggleVisibility(true, watchListToggle, progressView);
            CacheHelper.prepareWatchList(activity);
            // full-screen toast with the given message
            View toastView = View.inflate(activity, 2130903460, null);
            Toast toast = new Toast(activity);
            View messageView = toastView.findViewById(2131821841);
            View contentView = toastView.findViewById(2131821840);
            ((TextView) messageView).setText(message);
            contentView.setContentDescription(message);
            toast.setView(toastView);
            toast.setGravity(Gravity.FILL, 0, 0);
            toast.show();
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            setToggleVisibility(true, watchListToggle, progressView);
        }
    }

    static void showProgress(ImageView watchListToggle, View progressView) {
        setToggleVisibility(false, watchListToggle, progressView);
    }

    /**
     * Tracks the action before sending the request and sets the content description right away
     * rather than on completion. Receivers post to a main-looper Handler so the callbacks run on
     * the thread that owns the views.
     */
    static void toggleItem(Boolean isInWatchList, Context context, String id, String title, Activity activity, View progressView, ImageView watchListToggle) {
        if (isInWatchList) {
            RemoveItemCallback removeCallback = new RemoveItemCallback(activity, progressView, watchListToggle, context, title);
            ILgiTracker.Impl.get().trackWatchListRemove(id, title, "Titlecard");
            deleteItem(context, id, new RemoveFromWatchListReceiver(new Handler(Looper.getMainLooper()), removeCallback));
            watchListToggle.setContentDescription(activity.getString(2131297764));
        } else {
            AddItemCallback addCallback = new AddItemCallback(activity, progressView, watchListToggle, context, title);
            ILgiTracker.Impl.get().trackWatchListAdd(id, title, "Titlecard");
            addItem(context, id, new AddToWatchListReceiver(new Handler(Looper.getMainLooper()), addCallback));
            watchListToggle.setContentDescription(activity.getString(2131297765));
        }
    }

    /**
     * Picks one of two drawables purely from current membership.
     */
    static void updateToggleIcon(Boolean isInWatchList, ImageView watchListToggle) {
        if (isInWatchList) {
            watchListToggle.setImageResource(2130838411);
        } else {
            watchListToggle.setImageResource(2130838080);
        }
    }

}
