/*
 * Inserts one session row holding a profile, a station, the given duration and the current time as
 * end_time. It takes the database as its single argument and expects the caller to supply the
 * transaction.
 */
package valsarex;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.ValsaRex;

import app.database.SqlDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InsertSessionAction extends Lambda implements Function1 {
  public final String profileId;
  
  public final String stationId;
  
  public final long duration;
  
  public InsertSessionAction(String profileId, String stationId, long duration) {
    super(1);
    this.profileId = profileId;
    this.stationId = stationId;
    this.duration = duration;
  }
  
  @Override
  public Object invoke(Object o) {
    SqlDatabase database = (SqlDatabase) o;
    String tableName = ValsaRex.TABLE;
    ContentValues contentValues = new ContentValues();
    String profileId = this.profileId;
    String stationId = this.stationId;
    long duration = this.duration;
    contentValues.put("profile_id", profileId);
    contentValues.put("station_id", stationId);
    // The insert time becomes end_time, which the latest-row lookup in the update and the
    // stale-session cutoff both compare against.
    contentValues.put("end_time", Long.valueOf(System.currentTimeMillis()));
    contentValues.put("duration", Long.valueOf(duration));
    // If insertOrThrow throws, the exception leaves invoke, so the caller never marks the
    // transaction successful and never reaches its callback.
    database.insertOrThrow(tableName, contentValues);
    return Unit.INSTANCE;
  }
}
