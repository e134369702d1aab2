/*
 * Callback interface that receives an Event carrying a payload of type T.
 */
package app.events3;

public interface EventListener<T> {
  void onEvent(Event<T> event);
}
