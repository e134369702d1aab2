/*
 * Decides whether one station's channel can be streamed and returns the answer as a Boolean from
 * executeChecked. It first reads three streamability flags from the channel table through
 * StreamableCursorCheck. Only when those pass does it ask the EntitlementsApi whether the station
 * is entitled. A missing station id, a missing row or a failed check gives Boolean.FALSE instead
 * of null.
 */
package app.streamcheck;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.base.StationDescription;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import entitlements.EntitlementsApi;

import functional.c_2;
import functional.Result;

import app.recording2.RecordingUtils;

import app.kotlin.internal.x_2;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class ChannelStreamableTask extends ThrowingTask implements zg0.d_2 
{
  public final c_2 serviceLazy;
  public final String stationId;
  
  public ChannelStreamableTask(String stationId) 
  {
    this.stationId = stationId;
    final ih0.a scope = getKoin().I;
    this.serviceLazy = nc0.a.k1(new Function0() 
    {
      @Override
      public final Object invoke() {
        return scope.Z(x_2.V(EntitlementsApi.class), null, null);
      }
    });
  }

  @Override
  public zg0.a getKoin() 
  {
    return nc0.a.E0();
  }

  @Override
  public Object executeChecked()
  {
    String str2;
    String str = this.stationId;
    Boolean bool = null;
    boolean z = true;
    // A null or empty stationId goes straight to the final else and returns FALSE without touching
    // the database.
    if (!((str == null || str.length() == 0) ? z : false)) {
      Query createQuery = CursorUtils.createQuery();
      createQuery.table = Channel.TABLE;
      // These three columns are the ones StreamableCursorCheck reads by name, so the two lists
      // must change together.
      createQuery.columns = new String[]{"IS_STREAMABLE", "station_is_streamable", "station_isStreamedViaExternalApp"};
      createQuery.selection = "STATION_ID_FROM_CHANNEL = ?";
      createQuery.selectionArgs(this.stationId);
      CursorWrapper2 first = createQuery.first();
      if (first == null) {
        bool = null;
      } else {
        StreamableCursorCheck checker = new StreamableCursorCheck(first);
        Throwable th = null;
        // closeFinally closes the cursor on both paths, and the caught Throwable is passed along
        // when the check throws.
        try {
          try {
            bool = (Boolean) checker.invoke(first);
          } catch (Throwable th2) {
            th = th2;
            throw th2;
          }
        } finally {
          CloseableKt.closeFinally(first, th);
        }
      }
      Boolean z2 = bool;
      // Null here means no channel row matched the station, which counts as not streamable.
      if (z2 == null) {
        return Boolean.FALSE;
      } else if (!z2.booleanValue()) {
        return Boolean.valueOf(z2);
      } else {
        Object result;
        try {
          EntitlementsApi entitlementsApi = (EntitlementsApi) this.serviceLazy.getValue();
          String str3 = this.stationId;
          if (str3 == null) {
            str2 = "";
          } else {
            str2 = str3;
          }
          // This is reached only when the cursor flags passed, so the answer then rests on the
          // station's entitlement.
          result = RecordingUtils.callWithStationDefaults$default(entitlementsApi, new StationDescription(str2), false, 2, null).stationEntitlements.isEntitled();
        } catch (Throwable th3) {
          // A Throwable from the service or the entitlement call is caught here so it does not
          // leave executeChecked, and is passed to nc0.a.d0 before the check below.
          result = nc0.a.d0(th3);
        }
        if (Result.V(result) != null) {
          return Boolean.FALSE;
        }
        return (Boolean) result;
      } 
    } else {
      return Boolean.FALSE;
    }
  }
}
