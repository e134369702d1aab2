/*
 * Holds the lookup state shared by the schema and entity code. One process-wide instance caches
 * table names, id column names and table existence, and keeps per-entity lists of relation fields
 * filled during schema scans. The two static maps turn a field's type annotation, or a
 * Config.DBType from its transformer, into the SQL column type used when a missing column is
 * added.
 */
package app.database.core;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbByte;
import by.eltafen.android.xcore.annotations.dbByteArray;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbFormattedDate;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import database2.EntityMapper;

public class DatabaseTypeRegistry {

    public static final DatabaseTypeRegistry instance = new DatabaseTypeRegistry();

    /**
     * Filled by createSchema from fields annotated dbEntity; relationsByEntity below receives the
     * dbEntities fields.
     */
    public final Map<Class<?>, List<EntityMapper.FieldMeta>> fieldsByEntity = new ConcurrentHashMap<>();
    public final Map<Class<?>, List<EntityMapper.FieldMeta>> relationsByEntity = new ConcurrentHashMap<>();

    /**
     * Written by isTableExists and cleared per table at the start of each schema scan.
     * ConcurrentHashMap rejects null keys and values, so every entry is a real result.
     */
    public final ConcurrentHashMap<String, Boolean> tableExistsCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Class<?>, String> tableNameCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Class<?>, String> idColumnCache = new ConcurrentHashMap<>();

    /**
     * Keyed by annotation class. dbFormattedDate shares BIGINT with dbLong and has no DBType
     * counterpart in the second map.
     */
    public static final Map<Class<?>, String> sqlTypeByClass = new ConcurrentHashMap<>();
    public static final Map<Config.DBType, String> sqlTypeByDbType;


    static {
        sqlTypeByClass.put(dbString.class, "LONGTEXT");
        sqlTypeByClass.put(dbInteger.class, "INTEGER");
        sqlTypeByClass.put(dbLong.class, "BIGINT");
        sqlTypeByClass.put(dbFormattedDate.class, "BIGINT");
        sqlTypeByClass.put(dbDouble.class, "DOUBLE");
        sqlTypeByClass.put(dbBoolean.class, "BOOLEAN");
        sqlTypeByClass.put(dbByte.class, "INTEGER");
        sqlTypeByClass.put(dbByteArray.class, "BLOB");

        sqlTypeByDbType = new ConcurrentHashMap<>();
        sqlTypeByDbType.put(Config.DBType.STRING, "LONGTEXT");
        sqlTypeByDbType.put(Config.DBType.INTEGER, "INTEGER");
        sqlTypeByDbType.put(Config.DBType.LONG, "BIGINT");
        sqlTypeByDbType.put(Config.DBType.DOUBLE, "DOUBLE");
        sqlTypeByDbType.put(Config.DBType.BOOL, "BOOLEAN");
        sqlTypeByDbType.put(Config.DBType.BYTE, "INTEGER");
        sqlTypeByDbType.put(Config.DBType.BYTE_ARRAY, "BLOB");
    }
}
