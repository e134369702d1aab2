package com.ralrevex.orionandroid.db;

import android.content.Context;

import by.eltafen.android.xcore.db.IDBConnector;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;

import com.ralrevex.orionandroid.xcore.impl.model.Cache;

/**
 * The provider's SQLite database named providerKey, whose Cache table is created with only an _id
 * column.
 */
final class HGODBContentProviderSupport$1 extends SQLiteSupport {

    HGODBContentProviderSupport$1(String providerKey) {
        super(providerKey);
    }

    @Override
    public IDBConnector createConnector(String dbName, Context context) {
        return new HGODBContentProviderSupport$1$1(this, super.createConnector(dbName, context), DBHelper.getTableName(Cache.class));
    }
}
