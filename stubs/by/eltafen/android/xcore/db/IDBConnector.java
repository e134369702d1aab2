// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.db;

/** Opens connections and gives the SQL templates used to build the schema. */
public interface IDBConnector {
    IDBConnection getWritableConnection();

    IDBConnection getReadableConnection();

    String getCreateTableSQLTemplate(String tableName);

    String getCreateIndexSQLTemplate(String tableName, String indexName);

    String getCreateColumnSQLTemplate(String tableName, String columnName, String type);
}
