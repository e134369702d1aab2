/*
 * Phone on-demand landing. Its feed list comes from the VOD landing configuration, and each feed's
 * URL asks for the on-demand result page from 1 up to getLimit(). Rows are bound with the
 * on-demand layout using two label strings loaded in onCreateView. Taps go through openTitleCard,
 * which builds the analytics bundle and opens an ON_DEMAND title card. PhoneMyPrimeLandingFragment
 * extends this class, inheriting the URL, limit and binding while replacing the feed list and
 * click handling.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.landing;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.PhoneMediaGroupLandingFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class PhoneOnDemandLandingFragment extends PhoneMediaGroupLandingFragment {

    /**
     * Label strings loaded once in onCreateView and passed to every row bind; both are null before
     * then.
     */
    private String mContentAvailable;
    private String mStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded before the superclass creates the view, so they are already set for any row
        // binding that follows.
        mContentAvailable = getString(R.string.content_available);
        mStatus = getString(R.string.status);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        Cursor item = (Cursor) adapter.getItem(position);
        // Passes null where TabletOnDemandLandingFragment passes its date format, so phone rows
        // are bound without a formatter.
        MediaGroupHelper.bindOnDemand(item, view, false, isLarge(), null, mContentAvailable, mStatus);
        return super.onAdapterGetView(adapter, position, view);
    }

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODLanding();
    }

    @Override
    public String getUrl(FeedParams cFeedParams) {
        // Passes null for both middle arguments and takes the size from getLimit(), so a subclass
        // can change the page size without overriding this method.
        return Api.getOnDemandResultPageUrl(cFeedParams.getFeedid(), null, null, 1, getLimit());
    }

    /**
     * Page size read by getUrl: 4 here, against the 12 hard-coded in the tablet variant.
     */
    public int getLimit() {
        return 4;
    }

    @Override
    public String getStateOmniture() {
        return "On Demand";
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        openTitleCard(getActivity(), cursor, view, position, id);
    }

    /**
     * Takes the activity as a parameter, so the caller decides which one hosts the card. With a
     * null activity the bundle is built but nothing opens. The card type is fixed to ON_DEMAND.
     */
    public void openTitleCard(Activity activity, Cursor cursor, View view, int position, long id) {
        String itemId = CursorUtils.getString("real_id", cursor);
        String title = CursorUtils.getString("title", cursor);

        final Bundle omniture = new Bundle();
        omniture.putString("identifier", getStateOmniture());
        omniture.putString("pageName", title);

        if (activity != null) {
            TitleCardFactory.TitleCardArguments arguments = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(itemId)
                    .setOmnitureParams(omniture)
                    .build();

            ((BaseMenuActivity) activity).showTitleCard(arguments, TitleCardFactory.Type.ON_DEMAND);
        }
    }
}
