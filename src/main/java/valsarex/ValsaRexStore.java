/*
 * Declares operations on session rows keyed by profile and station: insert, extend the latest
 * session (each with a completion callback), and remove stale rows.
 */
package valsarex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ValsaRexStore {
  void insertSession(String profileId, String stationId, long duration, Function0<Unit> callback);
  
  void updateSession(String profileId, String stationId, long duration, Function0<Unit> callback);
  
  void deleteStaleSessions();
}
