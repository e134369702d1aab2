/*
 * Phone landing screen for missed content. Its feeds come from the missed-landing configuration,
 * and each feed's request URL starts at the missed start date with the numbers 1 and 4. Each row
 * is bound with the missed layout and a poster-card date format. A tapped row opens a missed title
 * card through the hosting BaseMenuActivity, tagged "Missed" with the row's provider title for
 * analytics. The date format is created in onViewCreated and read in onAdapterGetView, so it is
 * null until onViewCreated has run.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.database.Cursor;
import android.os.Bundle;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.PhoneMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class PhoneMissedLandingFragment extends PhoneMediaGroupLandingFragment {

    private FastDateFormat mDateFormat;

    @Override
    public void onViewCreated(View viewCreated) {
        // Built before delegating to the superclass, so the format is already in place for any
        // work that call starts.
        mDateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(R.string.poster_card_date_format));
        super.onViewCreated(viewCreated);
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // Fills the row from the cursor before handing it to the superclass, which returns the
        // view; TabletMissedLandingFragment passes true where this passes false.
        MediaGroupHelper.bindMissed(item, view, mDateFormat, false, isLarge());
        return super.onAdapterGetView(adapter, position, view);
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMissedLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        // The window start comes from MissedHelper as a long timestamp; the phone passes 1 and 4,
        // where the tablet variant passes 1 and 12.
        Long startDate = MissedHelper.getMissedStartDate().getDate().getTime();

        return Api.getMissedLandingUrl(cFeedParams.getFeedid(), startDate, 1, 4);
    }

    @Override
    public String getStateOmniture() {
        return "Missed";
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String itemId = CursorUtils.getString("real_id", cursor);
        // Title comes from the PROVIDER_TITLE column, while every other landing fragment here
        // reads title; it becomes the analytics page name.
        String title = CursorUtils.getString("PROVIDER_TITLE", cursor);

        final Bundle omniture = new Bundle();
        omniture.putString("identifier", getStateOmniture());
        omniture.putString("pageName", title);

        TitleCardFactory.TitleCardArguments arguments = new TitleCardFactory.TitleCardArguments.Builder()
                .setIdAsString(itemId)
                .setOmnitureParams(omniture)
                .build();

        ((BaseMenuActivity) getActivity()).showTitleCard(arguments, TitleCardFactory.Type.MISSED);
    }
}
