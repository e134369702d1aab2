/*
 * Lists the user's active video purchases by overriding CommonMyVideosFragment's hooks with the
 * purchase URL, the processor key, a content URI built from RentedCursor's SQL over Purchase rows,
 * RentedCursor's creator and the adapter layout. After a load that returns at least one row, a new
 * thread runs a RentedDataRefresher built with this fragment. The refresh runnable and the Handler
 * made in onViewCreated are private but reachable through static getters. onDestroy removes any
 * pending posts of that runnable. Each non-adult row shows an episode count or genres, plus the
 * entitlement end date after a text prefix.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.section;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.CommonMyVideosFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.RentedCursor;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.dbentities.Purchase;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.RentedDataRefresher;
import unnamed.RentedRefreshRunnable;

public class RentedFragment extends CommonMyVideosFragment {

    private FastDateFormat dateFormat;

    private String entitlementPrefix;
    private Handler handler;
    /**
     * Built once per fragment and kept final, because onDestroy must pass this same reference to
     * removeCallbacks for the removal to match.
     */
    private final Runnable refreshRunnable = new RentedRefreshRunnable(this);

    /**
     * Static accessor that takes the fragment explicitly and hands its private runnable to code
     * outside the class; getRefreshHandler below does the same for the handler.
     */
    public static Runnable getRefreshRunnable(RentedFragment fragment) {
        return fragment.refreshRunnable;
    }

    public static Handler getRefreshHandler(RentedFragment fragment) {
        return fragment.handler;
    }

    @Override
    public String getOmnitureType() {
        return "Rented Movies";
    }

    @Override
    public int getTitle() {
        return 2131099985;
    }

    /**
     * onLoadFinished calls this after each load that returns rows, and each call starts a new
     * thread.
     */
    protected void initRefresher() {
        new Thread(new RentedDataRefresher(this)).start();
    }

    @Override
    public String getEmptyViewText() {
        return getString(2131099976);
    }

    @Override
    public View getSubTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The no-argument Handler binds to the Looper of the thread running onViewCreated, so any
        // runnable posted to it runs on that thread.
        handler = new Handler();
        // dateFormat and entitlementPrefix are both read in onAdapterGetView to build each row's
        // entitlement line.
        dateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(),
                getString(2131100477));
        entitlementPrefix = getString(2131100359);
    }

    @Override
    public void onListItemClick(final Cursor c, final View v, final int position, long id) {
        // The cursor is moved to the clicked row before any column is read. The title card opens
        // only when a view is given, with the view's context cast to Activity.
        c.moveToPosition(position);
        if (v != null) {
            MediaGroupHelper.openTitleCard((Activity) v.getContext(),
                    CursorUtils.getString("real_id", c), null,
                    CursorUtils.getLong("latestBroadcastStartTime", c),
                    CursorUtils.getInt("isAdult", c) == 1,
                    MediaGroupHelper.getTitleCardType(c), "My Videos", getOmnitureType(),
                    CursorUtils.getString("title", c));
        }
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(RentedCursor.SQL, ModelContract.getUri(Purchase.class));
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        super.onLoadFinished(loader, data);
        // An empty result starts no refresher thread.
        if (data.getCount() > 0) {
            initRefresher();
        }
    }

    @Override
    public void handleException(Exception e, DataSourceRequest request, FragmentActivity activity) {
        super.handleException(e, request, activity);
    }

    @Override
    protected View onAdapterGetView(final SimpleCursorAdapter adapter, final int position, final View itemView) {
        final Cursor cursor = (Cursor) adapter.getItem(position);
        // Adult rows get only bindAdult, so the episode, genre and entitlement text below is set
        // on non-adult rows only.
        final boolean isAdultMode = CursorUtils.getBoolean("isAdult", cursor);
        if (isAdultMode) {
            bindAdult(itemView, cursor);
        } else {
            // Series show the episode count and hide the genre container. Other titles show genres
            // and hide the seasons container.
            if (MediaGroupHelper.isSeries(CursorUtils.getString("groupType", cursor))) {
                bindTextInContainer(itemView, R.id.extraInfoNumberOfSeasons, R.id.extraInfoNumberOfSeasonsText,
                        String.valueOf(CursorUtils.getInt("currentChildMediaTypeCounts_Episode", cursor).intValue()));
                itemView.findViewById(R.id.extraInfoContainer).setVisibility(View.GONE);
            } else {
                bindTextInContainer(itemView, R.id.extraInfoContainer, R.id.extraInfoText,
                        CursorUtils.getString("GENRES", cursor));
                itemView.findViewById(R.id.extraInfoNumberOfSeasons).setVisibility(View.GONE);
            }

            final Long entitlementEnd = CursorUtils.getLong("entitlementEnd", cursor);
            // The prefix and the formatted end date are joined with a single space.
            bindText(itemView, R.id.cw_unfination_podcast_name, entitlementPrefix + " "
                    + dateFormat.format(entitlementEnd));
        }
        return super.onAdapterGetView(adapter, position, itemView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts of the refresh runnable so that it does not run once the fragment is
        // destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return RentedCursor.CREATOR;
    }

    @Override
    public String getUrl() {
        return Api.getVodActivePurchaseUrl();
    }

    @Override
    public long getCacheExpiration() {
        // Cached data expires after 1000 ms, which is one second. isForceUpdateData also returns
        // true.
        return 1000L;
    }

    @Override
    public boolean isForceUpdateData() {
        return true;
    }

    @Override
    public String getProcessorKey() {
        return "xcore:purchase:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        // SimpleCursorAdapter pairs columns with ids by index, so title goes to the big poster
        // view and url goes to the pay button view.
        return new String[] { "title", "url" };
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[] { R.id.cw_unfination_poster_big, R.id.cw_unfinished_pay_button };
    }

    @Override
    public int getAdapterLayout() {
        return 2130903086;
    }
}
