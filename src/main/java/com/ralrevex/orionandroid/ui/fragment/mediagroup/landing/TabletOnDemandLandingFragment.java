/*
 * Tablet on-demand landing. The feed list comes from the VOD landing configuration, and each feed
 * URL asks for the on-demand result page with 1 and 12. Rows are bound with the on-demand layout
 * using a recent-VOD date format and two label strings prepared in onViewCreated. Taps open an
 * ON_DEMAND title card with the row's real_id and title. TabletMyPrimeLandingFragment extends this
 * class and inherits its URL and binding.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.TabletMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class TabletOnDemandLandingFragment extends TabletMediaGroupLandingFragment {

    /**
     * Read by onAdapterGetView for every row; all three are null until onViewCreated has run.
     */
    private FastDateFormat mDateFormat;
    private String mContentAvailable;
    private String mStatus;

    @Override
    public void onViewCreated(View viewCreated) {
        // Here the superclass runs first and the fields are set afterwards, the reverse of the
        // order in the other tablet landing fragments.
        super.onViewCreated(viewCreated);
        Context context = getActivity();
        // The pattern is resolved through the activity context, so getActivity() must be non-null
        // here or the call throws.
        mDateFormat = TimeFormatUtils.createBaseDateFormat(context, context.getString(R.string.recent_vod_card_date_format));
        mContentAvailable = getString(R.string.content_available);
        mStatus = getString(R.string.status);
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        // The 12 is hard-coded; there is no getLimit() hook, unlike in
        // PhoneOnDemandLandingFragment.
        return Api.getOnDemandResultPageUrl(cFeedParams.getFeedid(), null, null, 1, 12);
    }

    @Override
    public String getStateOmniture() {
        return "On Demand";
    }

    @Override
    public void onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // Passes the date format where the phone variant passes null, and true where it passes
        // false.
        MediaGroupHelper.bindOnDemand(item, view, true, isLarge(), mDateFormat, mContentAvailable, mStatus);
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String itemId = CursorUtils.getString("real_id", cursor);
        String title = CursorUtils.getString("title", cursor);

        FragmentActivity activity = getActivity();
        final Bundle omniture = new Bundle();
        omniture.putString("identifier", getStateOmniture());
        omniture.putString("pageName", title);

        // The bundle is built before this check, so it is simply dropped when no activity is
        // attached.
        if (activity != null) {
            TitleCardFactory.TitleCardArguments arguments = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(itemId)
                    .setOmnitureParams(omniture)
                    .build();

            ((BaseMenuActivity) getActivity()).showTitleCard(arguments, TitleCardFactory.Type.ON_DEMAND);
        }
    }
}
