/*
 * Selects the logo, id and title of COD-type providers for one URI, with the URI bound through the
 * ? parameter, one row per provider, sorted by title. The logo is aliased to url.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.cursor;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

public class ProviderStripCursor extends CursorModel {
	public static final String SQL = "SELECT "+
			"p.PROVIDER_STRIP_LOGO AS url,"+
			"p.id AS id,"+
			"p.title AS title"+
			" FROM "+DBHelper.getTableName(Provider.class)+" AS p"+
			" WHERE p.uri = ? AND p.providerType = '"+ProviderType.COD.name()+"'"+
			" GROUP BY p.id"+
			" ORDER BY p.title";
	/**
	 * Creator that the xcore loader uses to wrap query results in this cursor type.
	 */
	public static final CursorModel.CursorModelCreator CREATOR = new ProviderStripCursorCreator();
	public ProviderStripCursor(Cursor cursor) {
		super(cursor);
	}
}
