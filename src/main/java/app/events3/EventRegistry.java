/*
 * Declares how listeners are registered by event class, optionally with an Executor.
 */
package app.events3;

import java.util.concurrent.Executor;

public interface EventRegistry {
  <T> void subscribe(Class<T> eventType, EventListener<? super T> eventListener);

  <T> void subscribeOn(Class<T> eventType, Executor executor, EventListener<? super T> eventListener);
}
