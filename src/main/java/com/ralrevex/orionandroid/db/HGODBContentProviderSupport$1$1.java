/*
 * Wraps another IDBConnector and passes every call straight through, except the create-table
 * template for the one captured table name.
 */
package com.ralrevex.orionandroid.db;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.IDBConnector;

final class HGODBContentProviderSupport$1$1 implements IDBConnector {
    final HGODBContentProviderSupport$1 this$0;
    final IDBConnector val$connector;
    final String val$tableName;

    /**
     * The table name must be non-null, because getCreateTableSQLTemplate calls equals on it.
     */
    HGODBContentProviderSupport$1$1(HGODBContentProviderSupport$1 this$1, IDBConnector idbconnector, String s)
    {
        this$0 = this$1;
        val$connector = idbconnector;
        val$tableName = s;
    }

    @Override
    public final IDBConnection getWritableConnection()
    {
        return val$connector.getWritableConnection();
    }

    @Override
    public final IDBConnection getReadableConnection()
    {
        return val$connector.getReadableConnection();
    }

    // The captured table gets a table with only an _id column; all others go to the wrapped connector.
    @Override
    public final String getCreateTableSQLTemplate(String s)
    {
        // An exact, case-sensitive match: with a captured name "Items", the argument "items" falls
        // through to the wrapped connector.
        if(val$tableName.equals(s))
        {
            // For "Items" this builds CREATE TABLE IF NOT EXISTS  Items  (_id INTEGER PRIMARY
            // KEY), keeping the doubled spaces around the name.
            return (new StringBuilder("CREATE TABLE IF NOT EXISTS  ")).append(val$tableName).append("  (_id INTEGER PRIMARY KEY)").toString();
        } else
        {
            return val$connector.getCreateTableSQLTemplate(s);
        }
    }

    @Override
    public final String getCreateIndexSQLTemplate(String s, String s1)
    {
        return val$connector.getCreateIndexSQLTemplate(s, s1);
    }

    @Override
    public final String getCreateColumnSQLTemplate(String s, String s1, String s2)
    {
        return val$connector.getCreateColumnSQLTemplate(s, s1, s2);
    }
}
