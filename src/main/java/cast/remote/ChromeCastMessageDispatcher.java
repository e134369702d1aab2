/*
 * Wraps one parsed ChromeCastMessage as a Kotlin one-argument function that delivers it to a
 * MessageConsumer, so it can be handed to forEachItem.
 */
package cast.remote;

import heartbeat2.ChromeCastMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChromeCastMessageDispatcher extends Lambda implements Function1 {
   public final ChromeCastMessage message;

   /**
    * The argument is cast to MessageConsumer, so any other type throws ClassCastException.
    */
   @Override
   public Object invoke(Object consumer) {
      ((MessageConsumer)consumer).onMessage(this.message);
      return Unit.INSTANCE;
   }

   public ChromeCastMessageDispatcher(ChromeCastMessage message) {
      super(1);
      this.message = message;
   }
}
