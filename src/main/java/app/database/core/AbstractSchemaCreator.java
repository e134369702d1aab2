/*
 * Brings an existing database up to date with a set of entity classes, and gives a thin insert and
 * delete entry point over an EntityOperations instance. createSchema walks entityClasses in one
 * transaction on the given database. For each table it reads the current column set, adds columns
 * for annotated fields that are missing, records relation fields in the shared registry, and then
 * runs the index statements it collected for that table. ensureSchema guards createSchema with
 * double-checked locking on schemaCreated, so after one completed scan later calls return at once.
 * dao and entityClasses must be assigned before either method runs.
 */
package app.database.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import app.crashlytics2.CrashReporter;
import app.database.DatabaseProvider;
import app.database.DatabaseSpec;
import app.database.SqlDatabase;
import app.database.SupportDatabase;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import database.SupportHelper;
import database2.EntityMapper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.db_2;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbIndex;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractSchemaCreator implements SupportDatabase, SupportHelper.Provider {

    public final DatabaseSpec migrationManager;
    /**
     * Entity classes scanned by createSchema; must be non-null when it runs, and each class maps
     * to one table through EntityOperations.tableName.
     */
    public Class<?>[] entityClasses;
    public DatabaseProvider connectionFactory;
    /**
     * Used by createSchema, insert and deleteRows, and also serves as createSchema's monitor; if
     * it is null, createSchema throws NullPointerException on entering the synchronized block.
     */
    public EntityOperations dao;

    public final Object lock = new Object();
    /**
     * Volatile so that the unlocked read in ensureSchema sees a true written by another thread
     * once createSchema has finished.
     */
    public volatile boolean schemaCreated = false;

    // 构造函数注入迁移管理器
    public AbstractSchemaCreator(DatabaseSpec migrationManager) {
        this.migrationManager = migrationManager;
    }

    // 扫描新增表并更新表结构
    public final void createSchema(SqlDatabase targetDb) {
        Class<?>[] entities = this.entityClasses;
        // Collects this table's index statements, one per line, and is cleared after each table.
        StringBuilder indexSqlBuilder = new StringBuilder();

        // Synchronizing on dao serializes schema scans by any instances that share the same
        // EntityOperations. SQLExceptions are caught per column and per index, so they do not
        // abort the surrounding transaction.
        synchronized (this.dao) {
            targetDb.beginTransaction();  // 针对目标库开启事务
            try {
            for (Class<?> clazz : entities) {
                String tableName = EntityOperations.tableName(clazz);
                // Drops the cached existence flag so that the next isTableExists call asks the
                // database again.
                dao.registry.tableExistsCache.remove(tableName);
                targetDb.execSQL(dao.connectionFactory.quoteIdentifier(tableName));
                Cursor cursor = null;
                try {
                    // The limit "0,1" returns at most one row; only the cursor's column names are
                    // used, to find which entity columns already exist.
                    cursor = targetDb.query(tableName, null, null, null, null, null, null, "0,1");
                    for (EntityMapper.FieldMeta field : EntityMapper.getEntityInfo(clazz).getFields()) {
                        // 检查字段不存在的情况
                        {
                            try {
                                String colName = field.columnName;
                                // The _id column is never added here; continue moves to the next
                                // field, and a column already present (index other than -1) is
                                // skipped the same way.
                                if (colName.equals("_id")) continue;
                                if (cursor.getColumnIndex(colName) != -1) {
                                    continue;
                                }

                                String colType = null;
                                // Only fields whose column is absent reach this loop, so relation
                                // registration and index lines happen only for new columns. Every
                                // matching annotation overwrites colType: a type annotation goes
                                // through sqlTypeByClass, and db or db_2 maps the transformer's
                                // dbType, for example Config.DBType.LONG gives BIGINT. If several
                                // annotations match, the one iterated last wins.
                                Set<Class<? extends Annotation>> allOpt = field.annotationTypes;
                                EntityMapper.ConfigInfo typeInfo = field.transformer;
                                for (Class<? extends Annotation> annotationClass : allOpt) {
                                    if (DatabaseTypeRegistry.instance.sqlTypeByClass.containsKey(annotationClass)) {
                                        colType = DatabaseTypeRegistry.instance.sqlTypeByClass.get(annotationClass);
                                        continue;
                                    }
                                    if (annotationClass.equals(dbEntity.class)) {
                                        // Fields annotated dbEntity are appended to the registry's
                                        // per-class list, which is created on first use and stored
                                        // back under the class.
                                        List<EntityMapper.FieldMeta> fields = dao.registry.fieldsByEntity.get(clazz);
                                        if (fields == null) {
                                            fields = new ArrayList<>();
                                        }
                                        fields.add(field);
                                        dao.registry.fieldsByEntity.put(clazz, fields);
                                    } else if (annotationClass.equals(dbEntities.class)) {
                                        List<EntityMapper.FieldMeta> fields = dao.registry.relationsByEntity.get(clazz);
                                        if (fields == null) {
                                            fields = new ArrayList<>();
                                        }
                                        fields.add(field);
                                        dao.registry.relationsByEntity.put(clazz, fields);
                                    } else if (annotationClass.equals(dbIndex.class)) {
                                        if (indexSqlBuilder.length() > 0) {
                                            indexSqlBuilder.append("\n");
                                        }
                                        // resolveColumn's result is kept as one index statement,
                                        // and it runs only after every field of this table is
                                        // done.
                                        indexSqlBuilder.append(dao.connectionFactory.resolveColumn(tableName, colName));
                                    } else if (annotationClass.equals(db.class) || annotationClass.equals(db_2.class)) {
                                        colType = DatabaseTypeRegistry.instance.sqlTypeByDbType.get(typeInfo.dbType);
                                    }
                                }

                                // With no recognised type the column is not added, but an index
                                // line recorded above for it is still executed later.
                                if (colType == null) continue;

                                // add the missing column
                                targetDb.execSQL(dao.connectionFactory.buildWhere(tableName, colName, colType));
                            } catch (SQLException e) {
                                // A failing lookup or statement for one field is reported, and the
                                // remaining fields are still processed.
                                CrashReporter.recordException(e);
                            }
                        }
                    }
                } finally {
                    // Closes the probe cursor even when a non-SQL exception escapes the field
                    // loop.
                    CursorUtils.closeQuietly(cursor);
                }

                // indexes are created only after all fields of the table were processed
                String indexCreateSQL = indexSqlBuilder.toString();
                if (StringUtils.hasLength(indexCreateSQL)) {
                    // Each line runs as its own statement, so one failing index is reported
                    // without stopping the others.
                    String[] indexCreateSQLs = indexCreateSQL.split("\n");
                    for (String createIndexSQL: indexCreateSQLs) {
                        if (StringUtils.hasLength(createIndexSQL)) {
                            try {
                                targetDb.execSQL(createIndexSQL);
                            } catch (SQLException e) {
                                CrashReporter.recordException(e);
                            }
                        }
                    }
                }
                // The reset keeps this table's index statements from being replayed for the next
                // table.
                if (indexSqlBuilder.length() > 0) {
                    indexSqlBuilder.setLength(0);
                }
            }
            // Reached only if no exception escaped the loop; otherwise endTransaction runs without
            // the success mark.
            targetDb.setTransactionSuccessful();
            } finally {
                targetDb.endTransaction();
            }
        }
        // Set only after the transaction ended without an exception; if createSchema throws,
        // ensureSchema tries again on its next call.
        this.schemaCreated = true;  // 标记Schema已创建
    }

    @Override
    public void ensureSchema(SqlDatabase targetDb) {
        // Fast path with no locking once a scan has completed; the second check under the lock
        // keeps two threads that both saw false from scanning twice.
        if (schemaCreated) {
            return;
        }

        synchronized (lock) {
            if (!schemaCreated) {
                createSchema(targetDb);
            }
        }
    }

    @Override
    public long insert(DataSourceRequest requestObject, String clazz, ContentValues values) {
        Class<?> entityClazz = EntityMapper.loadClass(clazz);
        // The writable database is passed explicitly, so insertRow neither opens its own
        // transaction nor calls a BeforeUpdateListener. It throws if the values carry no _id and
        // none can be generated.
        return dao.insertRow(requestObject, dao.getDatabase(), entityClazz, values);
    }

    @Override
    public int deleteRows(String clazz, String selections, String[] selectionsValues) {
        Class<?> entityClazz = EntityMapper.loadClass(clazz);
        // A null database makes delete use the writable one; it returns 0 without touching the
        // database when the table is not known to exist.
        return dao.delete(null, EntityOperations.tableName(entityClazz), selections, selectionsValues);
    }
}
