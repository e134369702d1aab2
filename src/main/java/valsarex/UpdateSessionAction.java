/*
 * Adds a duration to the latest session row for a profile and station and sets its end_time to
 * now. It fills the update template from ValsaRexStoreImpl and runs it as one SQL statement, after
 * quote-escaping both identifiers because the template places them inside quoted literals.
 */
package valsarex;

import java.util.Arrays;

import app.database.SqlDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateSessionAction extends Lambda implements Function1 {
  public final String profileId;
  
  public final String stationId;
  
  public final long duration;
  
  public UpdateSessionAction(String profileId, String stationId, long duration) {
    super(1);
    this.profileId = profileId;
    this.stationId = stationId;
    this.duration = duration;
  }
  
  @Override
  public Object invoke(Object o) {
    SqlDatabase database = (SqlDatabase) o;
    String profileId = escape(this.profileId);
    String stationId = escape(this.stationId);
    long duration = this.duration;
    String sql = ValsaRexStoreImpl.updateDurationSql;
    // The six slots are filled in order: profile and station for the duration subquery, the added
    // duration, the new end time, then profile and station again for the id subquery.
    // Arrays.copyOf with the same length only copies the array.
    sql = String.format(sql, Arrays.copyOf(new Object[] { profileId, stationId, Long.valueOf(duration), Long.valueOf(System.currentTimeMillis()), profileId, stationId }, 6));
    database.execSQL(sql);
    return Unit.INSTANCE;
  }
  
  /** Doubles single quotes so the value can stand inside a quoted SQL literal. */
  private static String escape(String value) {
    // Example: O'Neil becomes O''Neil; null stays null.
    return value == null ? null : value.replace("'", "''");
  }
}
