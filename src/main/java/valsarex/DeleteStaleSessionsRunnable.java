/*
 * Wraps the store's deleteStaleSessions call so it can be handed to an executor.
 */
package valsarex;

public final class DeleteStaleSessionsRunnable
  implements Runnable
{
  public final ValsaRexStoreImpl repository;
  
  public DeleteStaleSessionsRunnable(ValsaRexStoreImpl repository) {
    this.repository = repository;
  }
  
  @Override
  public final void run() {
    ValsaRexStoreImpl valsaRexStoreImpl = this.repository;
    valsaRexStoreImpl.deleteStaleSessions();
  }
}
