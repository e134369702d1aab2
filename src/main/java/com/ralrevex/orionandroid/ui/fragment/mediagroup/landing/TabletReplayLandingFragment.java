/*
 * Tablet replay landing. Feeds come from the getDrateRenLanding configuration, and each URL asks
 * for items 1 to 12 whose latest broadcast start lies in a window ending at the rounded server
 * time. Rows are bound with the replay layout and a replay-card date format set up in
 * onViewCreated. Taps pass the row's channel id, broadcast start and title to
 * MediaGroupHelper.openReplayTitleCard, tagged "Replay".
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.TabletMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class TabletReplayLandingFragment extends TabletMediaGroupLandingFragment {

    private FastDateFormat mDateFormat;

    @Override
    public void onViewCreated(View viewCreated) {
        // Set before the superclass call, so the format exists for any binding that call starts.
        mDateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(R.string.replay_card_date_format));
        super.onViewCreated(viewCreated);
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getDrateRenLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        // The window end is the server time after DateUtils.roundDownTo(10, ...).
        long currentServerTime = DateUtils.roundDownTo(10, ServerTimeUtils.getServerTime());
        // Hours become milliseconds at 3,600,000 each; with 6 hours the start is 21,600,000 ms
        // before the end. The long literal keeps the multiplication in long arithmetic.
        long startingBroadCasttime = currentServerTime - HorizonConfig.getInstance().getHoursBackward() * 3600000L;
        // For feed id abc, this gives
        // jalnero/feeds/abc?byLatestBroadcastStartTime=<start>~<end>&range=1-12, appended to
        // Api.base().
        String range = String.format("jalnero/feeds/%s?byLatestBroadcastStartTime=%d~%d&range=%d-%d",
                cFeedParams.getFeedid(), startingBroadCasttime, currentServerTime, 1, 12);
        return Api.base() + range;
    }

    @Override
    public String getStateOmniture() {
        return "Replay";
    }

    @Override
    public void onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // Same call as the phone replay landing; only isLarge() can differ, and no superclass step
        // follows.
        MediaGroupHelper.bindReplay(true, item, view, mDateFormat, isLarge());
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String channelId = CursorUtils.getString("real_id", cursor);
        Long airingStart = CursorUtils.getLong("latestBroadcastStartTime", cursor);
        String title = CursorUtils.getString("title", cursor);
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and then the tap is ignored.
        if (activity != null) {
            MediaGroupHelper.openReplayTitleCard(activity, channelId, airingStart, getStateOmniture(), title);
        }
    }
}
