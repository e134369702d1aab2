/*
 * Query templates for the Provider table, plus accessors for title and id. Every variant starts
 * from SQL, which also copies title into extra_title and _id into extra_value. The variants then
 * add a uri filter, a COD provider-type filter, title ordering, or a union of premium and regular
 * rows.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

import unnamed.ProviderCursorCreator;

public class ProviderCursor extends CursorModel {

    /**
     * Orders by title ignoring case; it is appended after the WHERE clause of each variant that
     * uses it.
     */
    public static final String ORDER = " ORDER BY UPPER(title) ASC";

    public static final String SQL = "SELECT _id AS _id,id AS id,title AS title,"
            + "title AS extra_title,_id AS extra_value,isPremium AS isPremium"
            + " FROM " + DBHelper.getTableName(Provider.class);

    /**
     * Takes one bound argument, the uri, and keeps only COD providers.
     */
    public static final String SQL_WITH_ALL_PROVIDERS_ROW_COD = SQL + " WHERE uri = ? "
            + " AND providerType = '" + ProviderType.COD.name() + "' "
            + ORDER;

    public static final String SQL_WITH_ALL_PROVIDERS_ROW = SQL + " WHERE uri = ?" + ORDER;

    /**
     * Selects premium COD providers with no uri condition; GROUP BY _id keeps one row per _id.
     */
    private static final String SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM_PREMIUM = "(" + SQL + " WHERE isPremium = 1"
            + " AND providerType = '" + ProviderType.COD + "'"
            + " GROUP BY _id"
            + " ORDER BY sortOrder , UPPER(title) ASC)";

    /**
     * Selects regular COD providers for the bound uri; this holds the union's only placeholder, so
     * the combined query takes exactly one argument.
     */
    private static final String SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM_REGULAR = "(" + SQL + " WHERE uri = ?"
            + " AND isPremium = 0"
            + " AND providerType = '" + ProviderType.COD + "'"
            + " ORDER BY sortOrder , UPPER(title) ASC)";


    /**
     * UNION ALL places the regular rows after the premium rows and keeps duplicates; each side is
     * sorted by sortOrder and then title inside its own subquery.
     */
    public static final String SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM = "SELECT * FROM"
            + SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM_PREMIUM + " UNION ALL " +
            "SELECT * FROM" +
            SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM_REGULAR;

    /**
     * %s takes the provider's _id through format substitution, compared as a quoted string.
     */
    public static final String SQL_PROVIDER_BY_ID = "SELECT * FROM " + DBHelper.getTableName(Provider.class) + " as p " + " WHERE " + " p._id = '%s' ";

    public static CursorModel.CursorModelCreator<ProviderCursor> CREATOR = new ProviderCursorCreator();

    public ProviderCursor(Cursor cursor) {
        super(cursor);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getId() {
        // Returns the id column, not _id; the base query's extra_value holds _id.
        return getString("id");
    }

    public String getLogoUrl() {
        return getString("PROVIDER_LOGO");
    }

}
