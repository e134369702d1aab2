/*
 * Builds provider queries for the filter lists and wraps their rows. Each query exposes title and
 * id under their own names and also as extra_title and extra_value. The constructor is private, so
 * instances come only from CREATOR.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.filter.cursor;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

public class ProviderCursor extends CursorModel {

    public static final String SQL = "SELECT id AS id,title"
            + " AS title,title AS extra_title,"
            + "id AS extra_value,sortOrder AS sortOrder,isPremium"
            + " AS isPremium FROM " + DBHelper.getTableName(Provider.class);

    /**
     * Premium providers come first, then rows are ordered by sortOrder, then case-insensitively by
     * title.
     */
    public static final String ORDER = " ORDER BY isPremium DESC,sortOrder ASC,UPPER(title) ASC";

    /**
     * The uri is bound as the ? argument, and only rows whose providerType is COD are kept.
     */
    public static final String SQL_WITH_ALL_PROVIDERS_ROW_COD = SQL + " WHERE uri = ? "
            + " AND providerType = '" + ProviderType.COD
            .name() + "' " + ORDER;

    /**
     * Wrapped in a subselect. GROUP BY id leaves one row per provider id, and this ordering puts
     * sortOrder before isPremium, unlike ORDER.
     */
    public static final String SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM = "SELECT * FROM" +
            "(" + SQL + " WHERE uri = ?"
            + " AND providerType = '" + ProviderType.COD
            + "' GROUP BY id" + " ORDER BY sortOrder , isPremium DESC, UPPER(title) ASC" + ")";

    private ProviderCursor(Cursor source) {
        super(source);
    }

    /**
     * Reads the plain title column, which holds the same value as extra_title.
     */
    public String getTitle() {
        return getString("title");
    }

    public String getId() {
        return getString("id");
    }

    public static CursorModelCreator<ProviderCursor> CREATOR = new CursorModelCreator<ProviderCursor>() {

        @Override
        public ProviderCursor create(Cursor source) {
            return new ProviderCursor(source);
        }

    };

}
