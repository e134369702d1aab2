/*
 * Static helpers for media-group lists and continue-watching items. They provide a SQL fragment
 * for a genre column, checks that classify items and cursors, toggling of a list's result header,
 * and the choice of title-card type from the replay permission and the item's provider.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.continuewatching.IContinueWatchingItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;

import java.util.Locale;

public final class MediaGroupHelper {

    public static final String PROVIDER_TITLE  = "PROVIDER_TITLE";
    public static final String PROVIDER_LOGO   = "PROVIDER_LOGO";
    public static final String STATION_TITLE   = "STATION_TITLE";
    public final static String CHANNEL_IMAGE   = "CHANNEL_IMAGE";
    public final static String GENRES          = "GENRES";
    public static final String SQL_JOINED_GENRE;

    static {
        // Correlated subquery that yields the title of the lowest-position category whose media
        // group id matches the outer row's _id, exposed as the column GENRES. The outer query must
        // alias its table as m.
        SQL_JOINED_GENRE = "(" +
                "SELECT " +
                "c.title" +
                " FROM " + DBHelper.getTableName(Category.class) + " as c" +
                " WHERE c." + Category.MEDIA_GROUP_ID  + " = m._id" +
                " ORDER BY c.position ASC" +
                " LIMIT 1" +
                ") AS " + GENRES;
    }

    protected static boolean isMyPrimeItem(final IContinueWatchingItem item) {
        String provider = item.getProvider();
        // The provider match ignores case under the default locale, so "MyPrime Plus" counts;
        // replay items never count, whatever their provider.
        return !item.isReplay() && !StringUtil.isEmpty(provider) && provider.toLowerCase(Locale.getDefault()).contains("myprime");
    }

    public static boolean isReplayItem(final Cursor cursor) {
        return CursorUtils.getBoolean("isDrateRen", cursor);
    }

    public static boolean isSeries(final String uri) {
        // Any non-empty uri counts as a series; null or empty does not.
        return !StringUtil.isEmpty(uri);
    }


    public static void hideListResultHedaer(View view) {
        if (view != null) {
            View resultHeader = view.findViewById(R.id.header_container);
            if (resultHeader != null) {
                resultHeader.setVisibility(View.GONE);
            }
        }
    }

    public static void showListResultHedaer(View view){
        if (view != null) {
            View resultHeader = view.findViewById(R.id.header_container);
            if (resultHeader != null) {
                resultHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * REPLAY needs both the "replay" permission and a replay item. A replay item without the
     * permission falls through to ON_DEMAND, because isMyPrimeItem rejects replay items.
     */
    public static Type getTitleCardType(IContinueWatchingItem item) {
        return IPermissionManager.Impl
                .get()
                .hasPermissions("replay") && item.isReplay()
                ? Type.REPLAY
                : isMyPrimeItem(item) ? Type.MY_PRIME : Type.ON_DEMAND;
    }
}
