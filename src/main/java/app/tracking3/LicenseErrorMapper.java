/*
 * A one-argument function object that puts one "error.details" entry into the map it gets, formed
 * as "Download." plus the LICENSE phase, the OESP engine and the stored error type, joined by
 * dots.
 */
package app.tracking3;

import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class LicenseErrorMapper extends Lambda implements Function1 {
   public final String licenceErrorType;

   public LicenseErrorMapper(String str) {
      super(1);
      this.licenceErrorType = str;
   }

   @Override
   public Object invoke(Object object) {
      Map map = (Map)object;
      String key = "error.details";
      StringBuilder builder = new StringBuilder();
      builder.append("Download");
      builder.append(".");
      // The enum constants are appended through their toString(), not through getValue() as
      // buildDownloadErrorCode in TrackingManager does.
      builder.append(DownloadPhase.LICENSE);
      builder.append(".");
      builder.append(EngineType.OESP);
      builder.append(".");
      builder.append(this.licenceErrorType);
      map.put(key, builder.toString());
      return Unit.INSTANCE;
   }
}
