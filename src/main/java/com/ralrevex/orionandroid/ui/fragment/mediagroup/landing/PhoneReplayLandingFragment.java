/*
 * Phone replay landing. Feeds come from the getDrateRenLanding configuration, and each URL asks
 * for items 1 to 4 whose latest broadcast start falls in a window ending at the rounded server
 * time. Rows are bound with the replay layout and a replay-card date format set up in
 * onViewCreated. Taps hand the row's channel id, broadcast start and title to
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
import com.ralrevex.orionandroid.ui.fragment.mediagroup.PhoneMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class PhoneReplayLandingFragment extends PhoneMediaGroupLandingFragment {

    private FastDateFormat mDateFormat;

    @Override
    public void onViewCreated(View viewCreated) {
        // Set before delegating to the superclass, so the format is ready for any binding that
        // call starts.
        mDateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(R.string.replay_card_date_format));
        super.onViewCreated(viewCreated);
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getDrateRenLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        // Server time passed through DateUtils.roundDownTo(10, ...) serves as the window end.
        long currentServerTime = DateUtils.roundDownTo(10, ServerTimeUtils.getServerTime());
        // Converts getHoursBackward() hours to milliseconds at 3,600,000 per hour; with 24 hours
        // the start is 86,400,000 ms before the end. The long literal keeps the product in long
        // arithmetic.
        long startingBroadCasttime = currentServerTime - HorizonConfig.getInstance().getHoursBackward() * 3600000L;
        // For feed id abc, the path reads
        // jalnero/feeds/abc?byLatestBroadcastStartTime=<start>~<end>&range=1-4 and is appended to
        // Api.base().
        String range = String.format("jalnero/feeds/%s?byLatestBroadcastStartTime=%d~%d&range=%d-%d",
                cFeedParams.getFeedid(), startingBroadCasttime, currentServerTime, 1, 4);
        return Api.base() + range;
    }

    @Override
    public String getStateOmniture() {
        return "Replay";
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String channelId = CursorUtils.getString("real_id", cursor);
        Long airingStart = CursorUtils.getLong("latestBroadcastStartTime", cursor);
        String title = CursorUtils.getString("title", cursor);
        FragmentActivity activity = getActivity();
        // getActivity() is null when the fragment is not attached, and then the tap is ignored.
        if (activity != null) {
            MediaGroupHelper.openReplayTitleCard(activity, channelId, airingStart, getStateOmniture(), title);
        }
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // The leading true is also what TabletReplayLandingFragment passes, so phone and tablet
        // replay rows bind the same way apart from isLarge().
        MediaGroupHelper.bindReplay(true, item, view, mDateFormat, isLarge());
        return super.onAdapterGetView(adapter, position, view);
    }
}
