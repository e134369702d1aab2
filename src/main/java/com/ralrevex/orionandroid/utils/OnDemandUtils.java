package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;

import java.util.List;

/**
 * On-demand helpers: the providers pre-cache after login and the section start of the provider list
 * that shows the premium providers above the others.
 */
public final class OnDemandUtils {

    private OnDemandUtils() {
    }

    /**
     * Pre-caches the providers of the first on-demand feed, as MissedHelper does for the missed feed.
     */
    public static void prepareOnDemand(Context context) {
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5().getVODAll();
        if (feeds != null && !feeds.isEmpty()) {
            CacheHelper.prepareProviders(context, null, Api.getProvidersUrl(feeds.get(0).getFeedid(), null), "xcore:provider:array:process");
        }
    }

    /**
     * Shows the row's divider where the premium rows end and the regular rows begin (a guess: the
     * callers show only the premium-first order).
     */
    public static void processFilterHeader(SimpleCursorAdapter adapter, int position, View view) {
        View divider = view == null ? null : view.findViewById(R.id.divider);
        if (divider != null) {
            boolean sectionStart = position > 0 && !StringUtil.isEquals(
                    CursorUtils.getString("isPremium", (Cursor) adapter.getItem(position)),
                    CursorUtils.getString("isPremium", (Cursor) adapter.getItem(position - 1)));
            divider.setVisibility(sectionStart ? View.VISIBLE : View.GONE);
        }
    }
}
