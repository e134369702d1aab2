/*
 * Builds the home screen's on-demand and missed or replay section on top of the phone on-demand
 * landing fragment. Feed parameters come from the CQ5 user home config. getSql quotes each feed
 * URL produced by getUrl, which adds a broadcast start time window for recent and missed feeds,
 * and caps rows with getLimit. Each row is bound as an on-demand or a missed item, with a
 * separator where the group title changes. A tap opens either the inherited title card or a replay
 * or missed title card.
 */
package com.ralrevex.orionandroid.ui.home;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupLandingCursor;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.PhoneOnDemandLandingFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.MissedFeedPredicate;
import unnamed.RecentFeedPredicate;

public class HomeDemandFragment extends PhoneOnDemandLandingFragment {

    @Override
    public void trackState() {

    }

    @Override
    public String getStateOmniture() {
        return "Home";
    }

    @Override
    public void openTitleCard(Activity activity, Cursor cursor, View view, int position, long id) {
        // When no activity is passed, the tapped view's context is used instead.
        Context context = activity;
        if (activity == null) {
            context = view.getContext();
        }
        // On-demand items go to the inherited handler only when the context is an Activity; every
        // other case goes to the branch below.
        if (MediaGroupHelper.isOnDemandItem(cursor) && context instanceof Activity) {
            super.openTitleCard((Activity) context, cursor, view, position, id);
        } else {
            if (context instanceof BaseMenuActivity && context != null) {
                // The title card is built from real_id and latestBroadcastStartTime. Replay items
                // get the REPLAY type and all other items get MISSED, and nothing opens unless the
                // context is a BaseMenuActivity.
                String id1 = CursorUtils.getString("real_id", cursor);
                Long startTime = CursorUtils.getLong("latestBroadcastStartTime", cursor);
                TitleCardFactory.Type type = MediaGroupHelper.isReplayItem(cursor) ? TitleCardFactory.Type.REPLAY : TitleCardFactory.Type.MISSED;
                TitleCardFactory.TitleCardArguments arguments = new TitleCardFactory.TitleCardArguments.Builder()
                        .setIdAsString(id1)
                        .setContext(type)
                        .setStartTime(startTime)
                        .setFromMediaGroup(true)
                        .build();
                ((BaseMenuActivity) context).showTitleCard(arguments, type);
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.grid_default;
    }

    @Override
    public List<FeedParams> getFeedParams() {
        HorizonConfig configuration = HorizonConfig.getInstance();
        CQ5 cq5 = configuration.getCq5();
        // Returns null when no CQ5 config has been loaded.
        return cq5 == null ? null : cq5.getUserHome();
    }

    @Override
    public String getSql(String selection) {
        // %2$d is getLimit(). Rows are kept while their position is below the table's minimum
        // position plus the limit. Example: min 0 and limit 4 keep positions 0 to 3.
        final String SQL_EXTENTION = " AND m.position < (SELECT min(position) FROM " + DBHelper.getTableName(MediaGroup.class) + " ) + %2$d"
                + " ORDER BY m.group_pos,m.group_title,m.position";
        // Stays empty when there are no feeds.
        String urls = "";
        List<FeedParams> feedsUrls = getFeedParams();
        if (feedsUrls != null && !feedsUrls.isEmpty()) {
            String tmpUrls = "";
            for (FeedParams url : feedsUrls) {
                // Each URL is wrapped in single quotes and followed by a comma, so two feeds give
                // 'a','b' once the trailing comma is cut below.
                tmpUrls += "'" + getUrl(url) + "',";
            }
            urls = tmpUrls.substring(0, tmpUrls.length() - 1);
        }
        // The URL list is the first format argument and the limit is the second, which matches
        // %2$d in the extension.
        return String.format(MediaGroupLandingCursor.SQL + SQL_EXTENTION, urls, getLimit());
    }

    @Override
    public int getLimit() {
        return HorizonConfig.getInstance().isLarge() ? 12 : 4;
    }


    @Override
    public String getUrl(FeedParams feedParams) {
        // Every URL gets an extra "&" here, and each window below adds another "&" before its
        // parameter.
        String url = super.getUrl(feedParams) + "&";

        // Recent feeds are checked first, so a feed id that matches both predicates gets the
        // recent window. The window starts at serverTimeRounded minus the configured hours in
        // milliseconds; with 2 hours that is 7,200,000 ms earlier, giving
        // byLatestBroadcastStartTime=start~serverTimeRounded.
        if (recentFeedPredicate.apply(feedParams.getFeedid())) {
            url += "&" + "byLatestBroadcastStartTime" + String.format("=%d~%d&",
                    serverTimeRounded - 60l * 60 * 1000 * HorizonConfig.getInstance().getHoursBackward(),
                    serverTimeRounded);
        } else if (missedFeedPredicate.apply(feedParams.getFeedid())) {
            // Missed feeds start at the missed start date in epoch milliseconds and end at the
            // same rounded server time. All other feeds get no window.
            url += "&" + "byLatestBroadcastStartTime" + String.format("=%d~%d&",
                    MissedHelper.getMissedStartDate().getDate().getTime(),
                    serverTimeRounded);
        }

        return url;
    }

    @Override
    protected boolean setAdapterViewImage(ImageView imageView, String value) {
        // Loads every image column through the image loader with the default options and reports
        // it as handled.
        ImageLoader.getInstance().displayImage(value, imageView, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        return true;
    }

    /**
     * Computed once when the fragment object is created, so every URL built by this instance
     * shares this end time.
     */
    private long serverTimeRounded = DateUtils.roundDownTo(10, ServerTimeUtils.getServerTime());

    private FastDateFormat dateFormat;
    private Boolean largeScreen;
    private String episodeText;
    private String genreText;

    /**
     * Each cached value is filled only while it is still null, so resources and config are read on
     * the first bind and reused for later rows.
     */
    protected void initArgs(View view) {
        if (largeScreen == null) {
            largeScreen = HorizonConfig.getInstance().isLarge();
        }
        if (episodeText == null) {
            episodeText = view.getContext().getString(R.string.episode);
        }
        if (genreText == null) {
            genreText = view.getContext().getString(R.string.genre);
        }
        if (dateFormat == null) {
            Context context = view.getContext();
            dateFormat = TimeFormatUtils.createBaseDateFormat(context, context.getString(R.string.day_missed_channels));
        }
    }

    @Override
    public boolean isLarge() {
        return largeScreen;
    }

    public String getEpisodeText() {
        return episodeText;
    }

    public String getGenreText() {
        return genreText;
    }

    public FastDateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        initArgs(view);
        Cursor cursor = (Cursor) adapter.getItem(position);
        // On-demand rows use bindOnDemand with the cached episode and genre labels; every other
        // row is bound as a missed item with the cached date format.
        if (MediaGroupHelper.isOnDemandItem(cursor)) {
            MediaGroupHelper.bindOnDemand(cursor, view, false, largeScreen, null, episodeText, genreText);
        } else {
            MediaGroupHelper.bindMissed(cursor, view, dateFormat, false, largeScreen);
        }
        View headerView = view.findViewById(R.id.vSeparator);

        // Show the separator on the first item of every group
        if (position == 0) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            // Example: group titles A, A, B show the separator at positions 0 and 2. A row with an
            // empty title never shows it, except at position 0.
            String groupTitle = CursorUtils.getString("group_title", cursor);
            // CursorAdapter.getItem moves the shared cursor and returns it, so after this line the
            // cursor sits on the previous row. Binding and reading groupTitle must therefore
            // happen before this call.
            String prevGroupTitle = CursorUtils.getString("group_title", (Cursor) adapter.getItem(position - 1));
            if (!StringUtil.isEmpty(groupTitle) && !groupTitle.equals(prevGroupTitle)) {
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void updateDataSourceRequest(DataSourceRequest dataSourceRequest) {
        // Marks the request as coming from the home screen; the inherited version is not called.
        dataSourceRequest.putParam("isHomeFragment", "home");
    }

    /**
     * Both predicates receive this fragment, and getUrl uses them to classify feed ids.
     */
    private final Predicate<String> missedFeedPredicate = new MissedFeedPredicate(this);

    private final Predicate<String> recentFeedPredicate = new RecentFeedPredicate(this);
}
