/*
 * Enumerates seven session phases; no code here maps them or orders them beyond declaration order.
 */
package heartbeat2;

public enum SessionState {
   UNKNOWN,
   RESUMED,
   RESUMING,
   STARTING,
   STARTED,
   ENDING,
   ENDED
}
