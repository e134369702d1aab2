/*
 * A one-argument function object that takes a map, writes the stored origin and cause under
 * "action.origin" and "action.cause", and returns Unit. TrackingManager passes it to
 * ContextActionTask for "download.cancel".
 */
package app.tracking3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class CancelActionMapper extends Lambda implements Function1 {
   public final String cause;
   public final String origin;

   public CancelActionMapper(String origin, String cause) {
      super(1);
      this.origin = origin;
      this.cause = cause;
   }

   @Override
   public Object invoke(Object object) {
      Map map = (Map)object;
      String origin = this.origin;
      String cause = this.cause;
      map.put("action.origin", origin);
      map.put("action.cause", cause);
      return Unit.INSTANCE;
   }
}
