/*
 * Builds, once, the SQL for rented titles: purchases are joined through product ids to media
 * groups, with one row per media group, ordered by entitlement end. A correlated subquery adds the
 * group's category titles as a '|'-joined GENRES string, which is NULL when the group has none.
 * The class only wraps a Cursor for CursorModel and exposes a RentedCreator as CREATOR.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.ProductId;
import com.ralrevex.orionandroid.dbentities.Purchase;

import unnamed.RentedCreator;

public class RentedCursor extends CursorModel {

    public static final String GENRES = "GENRES";

    public static final String SQL_GENRES_JOINED;

    public static final String SQL;

    static {
        String categoryTableName = DBHelper.getTableName(Category.class);
        String selectPart = " FROM " + categoryTableName;
        // The subquery matches categories to the outer media group through alias m, so it relies
        // on m naming the media group table.
        String extraLeftPart = " WHERE " + Category.MEDIA_GROUP_ID + " = m._id";
        SQL_GENRES_JOINED = "(SELECT GROUP_CONCAT(title,'|')" + selectPart + extraLeftPart + ") as " + GENRES;

        String purchaseTableName = DBHelper.getTableName(Purchase.class);
        String purchaseSelectPart = " FROM " + purchaseTableName + " as p ";

        String productIdTableName = DBHelper.getTableName(ProductId.class);
        String productSelectPart = " LEFT JOIN " + productIdTableName + " as pi ";

        String mediaGroupTableName = DBHelper.getTableName(MediaGroup.class);
        String mediaGroupSelectPart = " LEFT JOIN " + mediaGroupTableName + " as m ";

        // The join chain is purchase p, then product id pi where p.real_id = pi.value, then media
        // group m through pi's media-group column. The WHERE removes purchases with no matching
        // group. GROUP BY m._id keeps one row for a group bought through several purchases, and
        // the ascending order puts the earliest entitlementEnd first. mediaGroupSelectPart ends in
        // a space, which keeps "ON" apart from the alias.
        SQL = "SELECT m._id AS _id,"
               + "m.real_id AS real_id,"
               + "m.isDrateRen,"
               + "m.latestBroadcastStartTime,"
               + "m.title AS title,"
               + "m.groupType AS groupType,"
               + "m.year AS year,"
               + "m.duration AS duration,"
               + "m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode,"
               + "m.isAdult AS isAdult,"
               + "m.IMAGE AS url,"
               + "p.entitlementEnd AS entitlementEnd,"
               + SQL_GENRES_JOINED
               + purchaseSelectPart
               + productSelectPart + " ON p.real_id = pi.value"
               + mediaGroupSelectPart + "ON " + "pi." + ProductId.MEDIA_GROUP_ID + " = m._id"
               + " WHERE m.real_id NOT NULL GROUP BY m._id ORDER BY p.entitlementEnd";
    }


    public static final CursorModelCreator CREATOR = new RentedCreator();

    public RentedCursor(Cursor cursor) {
        super(cursor);
    }
}
