package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DatabaseProvider;
import app.database.DatabaseSpec;
import app.database.SqlDatabase;
import app.database2.SqliteDatabaseWrapper;

/**
 * The SQLite connection of the app database: opens the spec's database file at the spec's version,
 * runs the spec's migration on upgrade, and builds the SQL the schema creator runs. Each opened
 * handle is first given to the Provider, which creates the entity tables once.
 */
public class SupportHelper implements DatabaseProvider {

    /** Creates the missing tables, columns and indexes on an opened database (AbstractSchemaCreator). */
    public interface Provider {
        void ensureSchema(SqlDatabase targetDb);
    }

    public final Provider provider;
    public final SQLiteOpenHelper openHelper;

    public SupportHelper(Context context, Provider provider, final DatabaseSpec spec) {
        this.provider = provider;
        this.openHelper = new SQLiteOpenHelper(context, spec.getDatabaseName(), null, spec.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The tables come from the entity classes, through the Provider.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                spec.migrate(db, spec);
            }
        };
    }

    @Override
    public SqlDatabase getWritableDatabase() {
        SqlDatabase database = new SqliteDatabaseWrapper(openHelper.getWritableDatabase());
        provider.ensureSchema(database);
        return database;
    }

    @Override
    public SqlDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    /** The statement that creates the table with its _id key when it is missing. */
    @Override
    public String quoteIdentifier(String tableName) {
        return "CREATE TABLE IF NOT EXISTS  " + tableName + "  (_id INTEGER PRIMARY KEY ASC)";
    }

    /** The statement that indexes the column. */
    @Override
    public String resolveColumn(String tableName, String columnName) {
        return "CREATE INDEX IF NOT EXISTS " + tableName + "_" + columnName + "_idx ON " + tableName + " (" + columnName + " ASC);";
    }

    /** The statement that adds the column. */
    @Override
    public String buildWhere(String tableName, String columnName, String columnType) {
        return "ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType + ";";
    }
}
