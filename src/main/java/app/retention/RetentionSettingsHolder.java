/*
 * Holds only a lazily resolved StringCatalog, obtained through RetentionSettingsLambda from the
 * Koin root scope. Building it needs AppUtils.getKoinContext to return a context.
 */
package app.retention;

import functional.Lazy;
import app.metrics.StringCatalog;
import app.util2.AppUtils;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RetentionSettingsHolder
    implements KoinComponent {
  public final Lazy<StringCatalog> settings = AppUtils.lazy(
      new RetentionSettingsLambda(
          getKoin().rootScope,
          null,
          null));

  @Override
  public KoinScopeManager getKoin() {
    return AppUtils.getKoinContext();
  }
}
