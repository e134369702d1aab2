package com.ralrevex.orionandroid;

import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;

/** The SQLite database named dbName that HGODBContentProviderSupport keeps its models in. */
public class HGODBConnector extends SQLiteSupport {

    public HGODBConnector(String dbName) {
        super(dbName);
    }
}
