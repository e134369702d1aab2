/*
 * Tablet missed landing. Besides the per-feed rows, onStartInit can add a provider strip built
 * from the first entry of the missed-all configuration. Feed URLs start at the missed start date
 * and pass the numbers 1 and 12. Rows are bound with the missed layout using a poster-card date
 * format set up in onViewCreated. Taps split by row kind: provider rows update the shared
 * MediaGroupHeader filters and show that provider's missed items, while content rows open a MISSED
 * title card.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.ProviderView;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.TabletMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ProviderCountLoadedListener;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

public class TabletMissedLandingFragment extends TabletMediaGroupLandingFragment {

    private FastDateFormat mDateFormat;

    @Override
    public void onViewCreated(View viewCreated) {
        // Created before the superclass call, so rows bound during or after it see a ready format.
        mDateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(R.string.poster_card_date_format));
        super.onViewCreated(viewCreated);
    }

    @Override
    public void onStartInit(ViewGroup content, Set<XRecyclerView> recyclerViewSet) {
        List<FeedParams> params = HorizonConfig.getInstance().getCq5().getMissedAll();
        FragmentActivity activity = getActivity();
        // The checks short-circuit in order, so get(0) runs only on a non-empty list. A null or
        // empty list, a null first entry or a disabled strip flag adds no strip.
        if (params != null && !params.isEmpty() && params.get(0) != null && VersionUtils.isShowMissedProviderStrip()) {
            // Inflated without a parent; it joins the content only at the end, after the strip is
            // fully set up.
            final View item = View.inflate(activity, R.layout.view_media_group_landing_provider, null);
            ProviderView lProviderView = (ProviderView) item.findViewById(R.id.rvMediaGroupLandingProvider);
            // Only the first entry's feed id drives the provider list URL. This fragment is passed
            // twice, along with its loader manager.
            ProviderView.init(lProviderView, Api.getProvidersUrl(params.get(0).getFeedid(), null), this, this, null, getLoaderManager());
            // The listener receives both this fragment and the whole inflated item, not just the
            // strip.
            lProviderView.addCountLoadedItemsListener(new ProviderCountLoadedListener(this, item));
            ((TextView) item.findViewById(R.id.tvMediaGroupLabel)).setText(R.string.header_channel);
            // The strip goes into the caller's recycler-view set as well as into the layout.
            recyclerViewSet.add(lProviderView);
            content.addView(item);
        }
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMissedLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        Long startDate = MissedHelper.getMissedStartDate().getDate().getTime();
        // Passes 1 and 12 where the phone variant passes 1 and 4.
        String missedLandingUrl = Api.getMissedLandingUrl(cFeedParams.getFeedid(), startDate, 1, 12);
        return missedLandingUrl;
    }

    @Override
    public String getStateOmniture() {
        return "Missed";
    }

    @Override
    public void onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // Unlike the phone variant, no superclass step runs here; the view is filled in place.
        MediaGroupHelper.bindMissed(item, view, mDateFormat, true, isLarge());
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        // Provider rows have no group title column
        int iUnitId = cursor.getColumnIndex("group_title");
        // Cursor.getColumnIndex returns -1 for a missing column, and that is what routes a tap to
        // the provider branch.
        if (iUnitId == -1) {
            // Provider rows are keyed by _id, while content rows use real_id.
            String providerId = CursorUtils.getString("_id", cursor);
            String title = CursorUtils.getString("title", cursor);
            MediaGroupHeader instance = MediaGroupHeader.instance;
            // The header is updated in this order: provider label text, then provider selected
            // state. Filters are then resent with the current category, date, genre and sorting,
            // with only the provider replaced. Finally the provider's missed view is shown.
            instance.setText(instance.getView(MediaGroupHeader$HeaderComponent.PROVIDER), title);
            instance.setSelected(MediaGroupHeader$HeaderComponent.PROVIDER, true);
            instance.sendFilters(instance.getCategory(), instance.getDate(), instance.getGenre(), providerId, instance.getSorting());
            instance.showProviderMissed(providerId, title);
        } else {
            String itemId = CursorUtils.getString("real_id", cursor);
            // Content rows read title here, where the phone missed landing reads PROVIDER_TITLE.
            String title = CursorUtils.getString("title", cursor);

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
}
