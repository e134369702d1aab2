/*
 * Phone My Prime landing that reuses the on-demand landing's URL building, four-item limit and row
 * binding. It changes only the configured feed list, the analytics identifier and the title-card
 * type. Taps open a MY_PRIME title card with the row's real_id and title.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class PhoneMyPrimeLandingFragment extends PhoneOnDemandLandingFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMyPrimeLanding();
    }

    @Override
    public String getStateOmniture() {
        return "My Prime";
    }

    /**
     * Repeats the parent's click logic because PhoneOnDemandLandingFragment.openTitleCard always
     * passes ON_DEMAND. When the fragment has no activity, the tap does nothing, although the
     * analytics bundle is still built.
     */
    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String itemId = CursorUtils.getString("real_id", cursor);
        String title = CursorUtils.getString("title", cursor);

        FragmentActivity activity = getActivity();
        final Bundle omniture = new Bundle();
        omniture.putString("identifier", getStateOmniture());
        omniture.putString("pageName", title);

        if (activity != null) {
            TitleCardFactory.TitleCardArguments arguments = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(itemId)
                    .setOmnitureParams(omniture)
                    .build();

            ((BaseMenuActivity) getActivity()).showTitleCard(arguments, TitleCardFactory.Type.MY_PRIME);
        }
    }
}
