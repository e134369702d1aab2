/*
 * Continue Watching section of My Videos. It requests bookmarks from Api.getBookmarks through the
 * bookmarks array processor and shows local BookMark rows queried with
 * ContinueWatchingCursor.SQL_CONTINUE. Each row is bound in one of three ways: adult, live, or
 * replay/VOD. While the fragment is resumed, a BookMarkUpdateReceiver gets the local bookmark
 * broadcasts. The handler and refresh runnable are shared with helper classes through static
 * accessors, and the pending refresh is cancelled in onDestroy. A 404 from the server is treated
 * as "no bookmarks". Once continue watching is disabled, the query URI carries an empty SQL
 * string.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.section;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.ui.fragment.myvideos.CommonMyVideosFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.ContinueWatchingCursor;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ContinueWatchingClickListener;
import unnamed.ContinueWatchingRefreshTask;
import unnamed.BookMarkUpdateReceiver;
import unnamed.SubTitleClickListener;
import unnamed.ProviderImageCallback;

public class ContinueWatchingFragment extends CommonMyVideosFragment {

    private View subTitleView;
    private FastDateFormat dateFormat;
    private FastDateFormat timeFormat;

    /**
     * One listener serves every row's progress button. Each button's tag tells which row was
     * clicked.
     */
    private final View.OnClickListener clickListener = new ContinueWatchingClickListener(this);

    /**
     * Only disableContinueWatching changes this flag, and nothing in this class sets it back to
     * true.
     */
    private boolean continueWatchingEnabled = true;

    private IntentFilter intentFilter;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new ContinueWatchingRefreshTask(this);
    private BroadcastReceiver bookMarkReceiver = new BookMarkUpdateReceiver(this);

    // Accessors used by the listener, refresh task and receiver classes.
    public static Handler getHandler(ContinueWatchingFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRefreshRunnable(ContinueWatchingFragment fragment) {
        return fragment.refreshRunnable;
    }

    /**
     * The method clears the flag and always returns false.
     */
    public static boolean disableContinueWatching(ContinueWatchingFragment fragment) {
        fragment.continueWatchingEnabled = false;
        return false;
    }

    public static void hideRemoveAllLinkOf(ContinueWatchingFragment fragment) {
        fragment.hideRemoveAllLink();
    }

    public int getPaginationCount() {
        return 20;
    }

    @Override
    public void onListItemClick(Cursor item, View view, int position, long id) {
        // The adapter cursor is moved to the clicked row before any column is read. When view is
        // null, nothing happens.
        item.moveToPosition(position);
        if(view != null) {
            TitleCardFactory.Type cardType = MediaGroupHelper.getTitleCardType(item);
            String listingId = CursorUtils.getString("listingId", item);

            String title = CursorUtils.getString("title", item);
            // A REPLAY card with a non-empty listingId opens by listing id, passed as both ids,
            // with no broadcast time. Every other case, including REPLAY with an empty listingId,
            // opens by media group id and real_id with the latest broadcast start.
            if (TitleCardFactory.Type.REPLAY == cardType && !StringUtil.isEmpty(listingId)) {
                MediaGroupHelper.openTitleCard(
                        (Activity) view.getContext(),
                        listingId,
                        listingId,
                        null,
                        CursorUtils.getInt("isAdult", item) == 1,
                        cardType,
                        "My Videos",
                        getOmnitureType(),
                        title);
            } else {
                MediaGroupHelper.openTitleCard(
                        (Activity) view.getContext(),
                        CursorUtils.getString("mediaGroupId", item),
                        CursorUtils.getString("real_id", item),
                        CursorUtils.getLong("latestBroadcastStartTime", item),
                        CursorUtils.getInt("isAdult", item) == 1,
                        cardType,
                        "My Videos",
                        getOmnitureType(),
                        title);
            }
        }
    }

    @Override
    public int getTitle() {
        return R.string.CONTINUE_WATCHING;
    }

    @Override
    public String getOmnitureType() {
        return "Continue Watching";
    }

    @Override
    public View getSubTitle() {
        return subTitleView;
    }

    @Override
    public String getEmptyViewText() {
        return getString(R.string.EMPTY_WATCHING);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        final FragmentActivity activity = getActivity();
        // onAdapterGetView uses both formatters to build the date and end-time text for replay and
        // VOD rows.
        dateFormat = TimeFormatUtils.createBaseDateFormat(activity, getString(R.string.EEE_MMMM_d));
        timeFormat = TimeFormatUtils.createBaseDateFormat(activity, getString(R.string.h_mm_a));

        subTitleView = view.findViewById(R.id.vSubTitle);
        // The layout may lack vSubTitle. In that case getSubTitle returns null and no row shows
        // the progress button.
        if (subTitleView != null) {
            subTitleView.setOnClickListener(new SubTitleClickListener(this, activity));
        }
    }

    /**
     * This value is sent as the key:predicate_type parameter in createDataSourceRequest.
     */
    protected int getType() {
        return 0;
    }

    /**
     * isDrateRen true gives 1 (replay), whatever the start time. When it is false, a start time of
     * 0 gives 2 (live) and any other value gives 3 (VOD). onAdapterGetView binds types 1 and 3 the
     * same way.
     */
    public int getItemType(Cursor cursor) {
        int typeReplay = 1;
        int typeLive = 2;
        int typeVod = 3;
        return CursorUtils.getBoolean("isDrateRen", cursor)
                ? typeReplay
                : CursorUtils.getLong("latestBroadcastStartTime", cursor) == 0L ? typeLive
                : typeVod;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // The filter is built on the first resume and reused afterwards.
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED");
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_ALL_BOOK_MARK_LOADED");
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_PART_LOAD");
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_DELETE");
            }
            // This registration is paired with the unregister call in onPause, so bookmark
            // broadcasts reach the receiver only while the fragment is resumed.
            LocalBroadcastManager.getInstance(activity).registerReceiver(bookMarkReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(bookMarkReceiver);
        }
    }

    @Override
    public boolean setAdapterViewImage(ImageView b, String value) {
        return false;
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        // Views are recycled, so program info is hidden first. Only the replay/VOD branch shows it
        // again.
        view.findViewById(R.id.vProgramInfo).setVisibility(View.GONE);
        Cursor cursor = (Cursor) adapter.getItem(position);
        if (getSubTitle() != null) {
            View progressButton = view.findViewById(R.id.vScheduleRecording);
            // The tag is set again on every bind with this row's real_id and bookmark _id, so a
            // recycled button never keeps an earlier row's ids.
            progressButton.setTag(new Pair<Object, Object>(
                    CursorUtils.getString("real_id", cursor),
                    CursorUtils.getLong("_id", cursor)
            ));
            progressButton.setVisibility(View.VISIBLE);
            progressButton.setOnClickListener(clickListener);
        }

        int watchingType = getItemType(cursor);
        Boolean isAdult = CursorUtils.getBoolean("isAdult", cursor);
        // Adult rows take priority over the watching type and skip both branches below.
        if (isAdult) {
            bindAdult(view, cursor);
        } else if (watchingType == 2) {
            bindLinearProgress(cursor, view);
            String secondaryTitle = CursorUtils.getString("secondaryTitle", cursor);
            String genres = CursorUtils.getString(ContinueWatchingCursor.GENRES, cursor);
            String imageUrl = CursorUtils.getString("url", cursor);
            // A null secondaryTitle shows the genres text and hides the secondary title line;
            // otherwise the reverse. An empty string counts as a present title.
            if (secondaryTitle == null) {
                bindTextInContainer(view, R.id.vTextContainerBookmark, R.id.tBookmarkType, genres);
                view.findViewById(R.id.tBookmarkSecondaryTitle).setVisibility(View.GONE);
            } else {
                bindText(view, R.id.tBookmarkSecondaryTitle, secondaryTitle);
                view.findViewById(R.id.vTextContainerBookmark).setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.ivImage), BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);

        } else if (watchingType == 3 || watchingType == 1) {
            bindLinearProgress(cursor, view);

            view.findViewById(R.id.tBookmarkSecondaryTitle).setVisibility(View.GONE);
            view.findViewById(R.id.vTextContainerBookmark).setVisibility(View.GONE);

            view.findViewById(R.id.vProgramInfo).setVisibility(View.VISIBLE);

            String channelTitle = CursorUtils.getString(ContinueWatchingCursor.PROVIDER_TITLE, cursor);
            String channelUrl = CursorUtils.getString(ContinueWatchingCursor.PROVIDER_LOGO, cursor);
            String imageUrl = CursorUtils.getString("url", cursor);

            ImageView channelImage = (ImageView) view.findViewById(R.id.ivChannelImage);
            TextView channelTitleTv = (TextView) view.findViewById(R.id.tChannelTitle);
            TextView programTimeTv = (TextView) view.findViewById(R.id.tProgramTime);
            View layoutProvider = view.findViewById(R.id.ll_provider);

            // The provider strip is shown only when the logo URL is non-empty, and it is hidden
            // otherwise so a recycled row does not keep a previous row's logo strip.
            if (!StringUtil.isEmpty(channelUrl)) {
                ImageLoader.getInstance().displayImage(channelUrl, channelImage, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
                layoutProvider.setVisibility(View.VISIBLE);
            } else {
                layoutProvider.setVisibility(View.GONE);
            }


            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.ivImage), BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);

            if (!StringUtil.isEmpty(channelTitle)) {
                channelTitleTv.setText(channelTitle);
                channelTitleTv.setVisibility(View.VISIBLE);
            } else {
                // A provider fetch is started only for a non-zero providerId while the fragment is
                // attached. For this bind the channel title stays hidden either way.
                long providerId = CursorUtils.getLong(ContinueWatchingCursor.PROVIDER_ID, cursor);
                if (providerId != 0) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        CacheHelper.preCache(
                                activity,
                                "xcore:provider:image:processor",
                                Api.getProviderById(String.valueOf(providerId)),
                                Long.valueOf(86400000L),
                                new ProviderImageCallback(this, activity));
                    }
                }
                channelTitleTv.setVisibility(View.GONE);
            }

            long broadcastStartTimeUtc = CursorUtils.getLong("latestBroadcastStartTime", cursor);
            if (broadcastStartTimeUtc != 0L) {
                // The duration column is multiplied by 1000 before it is added to the start time.
                // For example, a start of 1,000,000 and a duration of 1800.0 give an end of
                // 2,800,000. With a duration of 0, only the date text is shown.
                long duration = (long) (CursorUtils.getDouble("duration", cursor) * 1000.0);
                String timeString = dateFormat.format(broadcastStartTimeUtc);
                if(duration != 0L) {
                    long programEndTimeUtc = broadcastStartTimeUtc + duration;
                    // The end time is appended after the date text, separated by a dash. It is
                    // shown only for a non-zero duration.
                    timeString += " - " + timeFormat.format(programEndTimeUtc);
                }
                programTimeTv.setText(timeString);
                programTimeTv.setVisibility(View.VISIBLE);
            } else {
                // A start time of 0 hides the time line.
                programTimeTv.setVisibility(View.GONE);
            }

        }
        // Base binding runs after the branch-specific binding above.
        return super.onAdapterGetView(adapter, position, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // This removes any refresh still queued, so the runnable does not run after the
            // fragment is destroyed.
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public boolean isForceUpdateData() {
        return true;
    }

    @Override
    public void dataSourceExecute(Context context, DataSourceRequest request) {
        // No request is started while isServiceWork() reports a load in progress. The 404 path in
        // onError clears that flag.
        if(!isServiceWork()) {
            super.dataSourceExecute(context, request);
        }
    }

    @Override
    public Uri getUri() {
        // The SQL string is wrapped in a query URI against the BookMark model URI. When the
        // section is disabled, the wrapped string is empty.
        return ModelContract.getSQLQueryUri(getSql(), ModelContract.getUri(BookMark.class));
    }

    public String getSql() {
        return continueWatchingEnabled ? ContinueWatchingCursor.SQL_CONTINUE : "";
    }

    @Override
    public String getUrl() {
        // The query asks for full mode, watched and not completed bookmarks, in range 1-250, which
        // matches the 250 counts put on the request in createDataSourceRequest.
        return Api.getBookmarks() + "?mode=full&byWatched=true&byCompleted=false&range=1-250";
    }

    @Override
    public String getProcessorKey() {
        return "xcore:bookmarks:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        // Columns map by position to getAdapterControlIds: title goes to mediaGroupTitle, and url
        // goes to ivImage.
        return new String[] { "title", "url" };
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[] { R.id.mediaGroupTitle, R.id.ivImage };
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.list_item_media_group_continue;
    }

    @Override
    public void onReceiverOnDone(Bundle extras) {
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String u, Boolean isNet, String key) {
        DataSourceRequest request = super.createDataSourceRequest(u, isNet, key);
        // getType() returns 0, so this parameter is always "0" for this section.
        request.putParam("key:predicate_type", String.valueOf(getType()));
        request.putParam("BOOK_MARK_REQUESTED_COUNT", "250");
        request.putParam("BOOK_MARK_REQUESTED_PAGINATION", "250");
        return request;
    }

    @Override
    public void onError(Exception exception, DataSourceRequest dataSourceRequest) {
        // A 404 is shown as an empty list, not an error. It clears all local BookMark rows
        // (null selection), using the application context if detached. It then resets progress and
        // the remove-all link and skips the base error handling.
        if (exception instanceof IOStatusException && ((IOStatusException) exception).getStatusCode() == 404) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ContentUtils.removeEntities(activity, BookMark.class, null);
            } else {
                ContentUtils.removeEntities(ContextHolder.get(), BookMark.class, null);
            }
            setServiceWork(false);
            hideProgress();
            showEmptyView(getView());
            hideRemoveAllLink();
            return;
        }
        super.onError(exception, dataSourceRequest);
    }

    public boolean isSeries(Cursor cursor) {
        String mediaType = CursorUtils.getString("mediaType", cursor);
        // A row counts as a series only when mediaType equals the EPISODE value.
        return StringUtil.isEquals(mediaType, MediaItemType.EPISODE.value());
    }
}
