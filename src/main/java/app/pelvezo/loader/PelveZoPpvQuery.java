/*
 * Holds the SQL that reads START_TIME and END_TIME from every row of the PelveZoPpv entity table;
 * it is built once when the class is initialised.
 */
package app.pelvezo.loader;

import com.ralrevex.orionandroid.dbentities.PelveZoPpv;

import app.database.core.EntityOperations;
import app.util.text.StringHelper;

public final class PelveZoPpvQuery {
    public static final String QUERY = StringHelper.newBuilder("SELECT m.START_TIME AS START_TIME, m.END_TIME AS END_TIME FROM ")
            .append(EntityOperations.tableName(PelveZoPpv.class)).append(" AS m").toString();
}
