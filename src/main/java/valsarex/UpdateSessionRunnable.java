/*
 * Runs an UpdateSessionAction in one database transaction on the executing thread, then invokes
 * the callback. The callback is reached only if the action returned normally, and only after the
 * transaction has ended.
 */
package valsarex;

import app.theme2.CursorUtils;
import kotlin.jvm.functions.Function0;
import storage.db.TransactionHandler;

public final class UpdateSessionRunnable
  implements Runnable
{
  public final ValsaRexStoreImpl repository;
  
  public final String profileId;
  
  public final String stationId;
  
  public final long duration;
  
  public final Function0 callback;
  
  public UpdateSessionRunnable(ValsaRexStoreImpl repository, String profileId, String stationId, long duration, Function0 callback) {
    this.repository = repository;
    this.profileId = profileId;
    this.stationId = stationId;
    this.duration = duration;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    String profileId = this.profileId;
    String stationId = this.stationId;
    long duration = this.duration;
    Function0 callback = this.callback;
    UpdateSessionAction updateSessionAction = new UpdateSessionAction(profileId, stationId, duration);
    // Looked up from CursorUtils at run time rather than taken from the constructor.
    TransactionHandler sqlDatabase = CursorUtils.getDatabase();
    try {
      sqlDatabase.beginTransaction();
      updateSessionAction.invoke(sqlDatabase);
      // Skipped when the update throws, so endTransaction ends the transaction without the success
      // mark and the exception propagates past the callback.
      sqlDatabase.setTransactionSuccessful();
    } finally {
      sqlDatabase.endTransaction();
    } 
    callback.invoke();
  }
}
