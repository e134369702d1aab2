/*
 * Reads the table and index definitions of an SQLite database from sqlite_master and builds SQL to
 * copy rows between an old and a new table. readSchema runs masterQuery, collects ((name, sql),
 * type) rows through MasterRowCollector, and splits them into table pairs and index names.
 * isKeptTable matches a table's name against the simple names of the classes in tablesToKeep.
 * buildCopySql runs parseColumns on both CREATE statements and writes an INSERT ... SELECT.
 */
package app.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.collections.EmptyList;
import collections.SetFactory;

import functional.BroadcastSlot;

import app.functional2.Function1;

import app.util2.AppUtils;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sequences.GeneratorSequence;
import sequences.RealBufferedSource;

import app.util.text.StringHelper;

import app.regex.MatchGroup;
import app.regex.MatchLazyValue;
import app.regex.MatchNextFunction;
import app.regex.MatchResult;
import app.regex.Regex;
import app.regex.StringUtils;

import app.util.CommonExtensionsKt;

public final class SchemaReader {
    /**
     * Classes whose simple names mark the tables to keep; names are compared ignoring case.
     */
    public final Class<?>[] tablesToKeep;
    public final String masterQuery;

    public SchemaReader(Class<?>[] tablesToKeep) {
        Intrinsics.checkNotNullParameter(tablesToKeep, "tablesToKeep");
        this.tablesToKeep = tablesToKeep;
        // Only tables and indexes are listed; views and triggers are not read.
        this.masterQuery = "SELECT name, type, sql\nFROM sqlite_master\nWHERE type in ('table', 'index')";
    }

    /**
     * Returns true when the table's name (component1) equals the simple name of any class in
     * tablesToKeep, ignoring case. For a class Recording and a table named "recording" the result
     * is true; an empty array gives false.
     */
    public final boolean isKeptTable(BroadcastSlot<String, String> table) {
        Class<?>[] clsArr = this.tablesToKeep;
        // The list of names is rebuilt on every call.
        ArrayList arrayList = new ArrayList(clsArr.length);
        for (Class<?> cls : clsArr) {
            arrayList.add(cls.getSimpleName());
        }
        boolean z = false;
        if (!arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                String str2 = table.component1;
                Intrinsics.checkNotNullExpressionValue(str, "toKeep");
                if (StringUtils.equals(str2, str, true)) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }

    // When the column lists differ, only the old columns that the new table also has are copied
    public final String buildCopySql(BroadcastSlot<String, String> oldTable, BroadcastSlot<String, String> newTable) {
        String newBuilder;
        // component2 of each pair is the CREATE statement, so both lists hold column names in
        // declaration order.
        List<String> parseColumns = parseColumns(oldTable.component2);
        List<String> parseColumns2 = parseColumns(newTable.component2);
        String str = null;
        ArrayList arrayList = (ArrayList) parseColumns;
        // Copying by name is used whenever the column lists differ in count, names or order. For
        // old (id, name, age) and new (id, name), the result is "INSERT INTO new
        // (id, name) SELECT id, name FROM old".
        SchemaReader schemaReader = (arrayList.size() != parseColumns2.size() || !parseColumns.equals(parseColumns2)) ? this : null;
        if (schemaReader == null) {
            newBuilder = null;
        } else {
            // Keeps the old columns that also appear among the new ones, in the old table's order;
            // names are compared with case-sensitive equality.
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                String str2 = (String) next;
                boolean z = false;
                if (!parseColumns2.isEmpty()) {
                    Iterator it3 = parseColumns2.iterator();
                    while (it3.hasNext()) {
                        if (Intrinsics.areEqual((String) it3.next(), str2)) {
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        arrayList2.add(next);
                    }
                }
            }
            // Joins the kept names with ", " and adds no prefix or suffix.
            String o = SetFactory.joinToString(arrayList2, ", ", null, null, 0, null, null, 62);
            StringBuilder newBuilder2 = StringHelper.newBuilder("INSERT INTO ");
            StringHelper.appendFour(newBuilder2, newTable.component1, " (", o, ") SELECT ");
            newBuilder2.append(o);
            newBuilder2.append(" FROM ");
            newBuilder2.append(oldTable.component1);
            newBuilder = newBuilder2.toString();
        }
        // When both tables have the same columns in the same order, SELECT * is used, and rows are
        // copied by position.
        if (newBuilder == null) {
            StringBuilder newBuilder3 = StringHelper.newBuilder("INSERT INTO ");
            newBuilder3.append(newTable.component1);
            newBuilder3.append(" SELECT * FROM ");
            newBuilder3.append(oldTable.component1);
            str = newBuilder3.toString();
        }
        return newBuilder == null ? str : newBuilder;
    }

    // Extracts the column names from a CREATE statement
    public final List<String> parseColumns(String s) {
        // Each match is a run of word characters directly before ',' or ')'. Any empty match
        // is dropped below.
        Regex regex = new Regex("\\w+(\\s+\\w+)*(?=[),])");
        Intrinsics.checkNotNullParameter(s, "input");
        // An empty input throws IndexOutOfBoundsException, because matching starts at index 1.
        if (1 > s.length()) {
            StringBuilder newBuilderIntString = StringHelper.newBuilderIntString("Start index out of bounds: ", 1, ", input length: ");
            newBuilderIntString.append(s.length());
            throw new IndexOutOfBoundsException(newBuilderIntString.toString());
        }
        // Matching starts at index 1, and each later match is found by MatchNextFunction from the
        // one before it; the sequence ends when no match is left and is collected into a list.
        MatchLazyValue seedFunction = new MatchLazyValue(regex, s, 1);
        MatchNextFunction nextFunction = MatchNextFunction.INSTANCE;
        Intrinsics.checkNotNullParameter(seedFunction, "seedFunction");
        Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
        Iterable matches = RealBufferedSource.toList(new GeneratorSequence<>(seedFunction, nextFunction));
        ArrayList arrayList = new ArrayList();
        for (MatchResult matchResult : (Iterable<MatchResult>) matches) {
            // The first group is the whole match. For "CREATE TABLE t (id INTEGER, name TEXT)" the
            // matches are "id INTEGER" before ',' and "name TEXT" before ')'.
            MatchGroup matchGroup = SetFactory.firstOrNull(matchResult.groups());
            String value;
            if (matchGroup == null) {
                value = null;
            } else {
                value = matchGroup.value;
            }
            if (value != null) {
                arrayList.add(value);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            // Drops empty strings before the names are split.
            if (((String) next).length() > 0) {
                arrayList2.add(next);
            }
        }
        ArrayList<String> columns = new ArrayList<>(AppUtils.collectionSizeOrDefault(arrayList2, 10));
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            // Keeps the text before the first space, so "id INTEGER" gives "id" and the example
            // statement gives ["id", "name"].
            columns.add(SetFactory.first(StringUtils.split((String) it3.next(), new String[]{" "}, false, 0, 6)));
        }
        return columns;
    }

    /**
     * Returns (tables, indexes): each table as a (name, sql) pair and each index by name, in the
     * order the rows come back. A null cursor gives two empty lists.
     */
    @SuppressLint({"Recycle"})
    public final BroadcastSlot<List<BroadcastSlot<String, String>>, List<String>> readSchema(SQLiteDatabase db) {
        Cursor rawQuery = db.rawQuery(this.masterQuery, null);
        BroadcastSlot broadcastSlot = null;
        Object obj = null;
        if (rawQuery != null) {
            // Reads every row into ((name, sql), type) pairs
            final class RowReader extends KotlinLambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    Cursor cursor = (Cursor) o;
                    ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
                    // MasterRowCollector reads the cursor's current row and appends any accepted
                    // pair to rows.
                    CommonExtensionsKt.forEachRow(cursor, new MasterRowCollector(cursor, rows, SchemaReader.this));
                    return rows;
                }

                RowReader() {
                    super(1);
                }
            }
            RowReader rowReader = new RowReader();
            Object rows;
            // The cursor is closed whether reading succeeds or throws. On failure the throwable is
            // handed to closeWithSuppressed and then rethrown.
            try {
                rows = rowReader.invoke(rawQuery);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeWithSuppressed(rawQuery, th);
                }
            }
            AppUtils.closeWithSuppressed(rawQuery, null);
            // Groups the rows by type and keeps the order in which types first appear; rows of
            // types table, index, table give the keys "table" then "index".
            LinkedHashMap groupBy = new LinkedHashMap();
            for (Object row : (List) rows) {
                String type = (String) ((BroadcastSlot) row).component2;
                Object group = groupBy.get(type);
                if (group == null) {
                    group = StringHelper.putNewList(groupBy, type);
                }
                ((List) group).add(row);
            }
            // Removes the type from each row and keeps the inner (name, sql) pair.
            LinkedHashMap linkedHashMap = new LinkedHashMap(AppUtils.mapCapacity(groupBy.size()));
            Iterator it2 = groupBy.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                Object key = entry.getKey();
                Iterable iterable = (Iterable) entry.getValue();
                ArrayList arrayList2 = new ArrayList(AppUtils.collectionSizeOrDefault(iterable, 10));
                Iterator it3 = iterable.iterator();
                while (it3.hasNext()) {
                    arrayList2.add((BroadcastSlot) ((BroadcastSlot) it3.next()).component1);
                }
                linkedHashMap.put(key, arrayList2);
            }
            // A missing "table" or "index" group becomes an empty list, so both halves of the
            // result are non-null.
            List list = (List) linkedHashMap.get("table");
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            Iterable iterable2 = (List) linkedHashMap.get("index");
            if (iterable2 != null) {
                ArrayList arrayList3 = new ArrayList(AppUtils.collectionSizeOrDefault(iterable2, 10));
                Iterator it4 = iterable2.iterator();
                while (it4.hasNext()) {
                    // Index entries keep only their name; their sql is not returned.
                    arrayList3.add((String) ((BroadcastSlot) it4.next()).component1);
                }
                obj = arrayList3;
            }
            if (obj == null) {
                obj = EmptyList.INSTANCE;
            }
            broadcastSlot = new BroadcastSlot(list, obj);
        }
        if (broadcastSlot == null) {
            EmptyList emptyList = EmptyList.INSTANCE;
            broadcastSlot = new BroadcastSlot(emptyList, emptyList);
        }
        return broadcastSlot;
    }
}
