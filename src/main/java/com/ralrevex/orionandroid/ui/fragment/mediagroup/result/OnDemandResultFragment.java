/*
 * Shows on-demand results. getUrl requests a page by category, provider and genre.
 * onAdapterGetView binds each row with MediaGroupHelper.bindOnDemand, using a date format and two
 * label strings prepared in onViewCreated. A click opens an ON_DEMAND title card.
 * MyPrimeResultFragment extends this class and replaces only the click handling.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.result;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class OnDemandResultFragment extends MediaGroupResultFragment {

    /**
     * This field and the two labels below stay null until onViewCreated runs; any row bound
     * earlier would be passed null values.
     */
    private FastDateFormat dateFormat;
    private String primaryLabel;
    private String secondaryLabel;

    @Override
    public void onViewCreated(View view) {
        // Unlike MissedResultFragment, the base call runs first, so the format and labels are set
        // only after it returns.
        super.onViewCreated(view);
        Context context = getActivity();
        dateFormat = TimeFormatUtils.createBaseDateFormat(context, context.getString(2131100475));
        primaryLabel = getString(2131099811);
        secondaryLabel = getString(2131100331);
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String realId = CursorUtils.getString("real_id", cursor);
        String programName = CursorUtils.getString("title", cursor);
        FragmentActivity activity = getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", "On Demand");
        bundle.putString("sectionLevel2", "Result Page");
        bundle.putString("pageName", programName);
        // A click that arrives while the fragment has no activity is ignored instead of opening a
        // title card.
        if (activity != null) {
            TitleCardArguments titleCardArgs = new TitleCardArguments.Builder()
                    .setIdAsString(realId).setOmnitureParams(bundle).build();
            ((BaseMenuActivity) getActivity()).showTitleCard(titleCardArgs, Type.ON_DEMAND);
        }
    }

    @Override
    public String getUrl(String category, String date, String genre, String provider, int page, int itemsPerPage) {
        // The date argument is not used, so no time range goes into the request; category,
        // provider, genre and paging are passed through unchanged.
        return Api.getOnDemandResultPageUrl(category, provider, genre, page, itemsPerPage);
    }

    @Override
    public int getListAdapterLayout() {
        return 2130903083;
    }

    @Override
    public int getListViewLayout() {
        // The non-large layout id is the same one the missed and replay fragments return; only the
        // large layout differs.
        return isLarge() ? 2130903164 : 2130903162;
    }

    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View convertView) {
        Cursor currentCursor = (Cursor) adapter.getItem(position);

        // Unlike bindMissed, this call also receives the two labels read in onViewCreated.
        MediaGroupHelper.bindOnDemand(currentCursor, convertView, isGrid(), isLarge(), dateFormat, primaryLabel, secondaryLabel);

        return super.onAdapterGetView(adapter, position, convertView);
    }

}
