/*
 * Background task that fetches an auth token from the service's token URL and returns the token
 * string. isEnabled reports true only when the account capabilities say isTrailer and the settings
 * hold a non-empty country code. doWork builds an uncached request and runs it through
 * TaskLauncher, with SessionRequestExecutor as the service and TokenGsonProcessor turning the
 * response into an AuthToken.
 */
package app.features;

import app.session5.AccountCapabilities;
import async.ConditionalTask;
import app.eos.model.AuthToken;
import app.settings3.AppSettings2;
import functional.Lazy;
import app.http3.SessionRequestExecutor;
import di.inject.DependencyResolver;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import tokens.TokenGsonProcessor;
import app.urls3.ServiceUrls;

public class CacheControlTask extends ConditionalTask {
   /**
    * Each dependency is resolved on its first getValue, so constructing the task does not touch
    * the container.
    */
   public final Lazy<AccountCapabilities> featureFlags = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
   public final Lazy<AppSettings2> countryConfig = DependencyResolver.inject(AppSettings2.class, null, null, 6);
   public final Lazy<ServiceUrls> cacheControl = DependencyResolver.inject(ServiceUrls.class, null, null, 6);

   @Override
   public Object doWork() throws Exception {
      String tokenUrl = this.cacheControl.getValue().tokenUrl();
      DataSourceRequest request = new DataSourceRequest(tokenUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
      // Caching is off, so each run asks the server for a fresh token.
      request.setCacheEnabled(false);
      TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
      builder.serviceClass = SessionRequestExecutor.class;
      builder.resultClass = TokenGsonProcessor.class;
      builder.request = request;
      AuthToken token = (AuthToken)builder.execute();
      // A null result gives a null return instead of an exception.
      return token != null ? token.getToken() : null;
   }

   @Override
   public boolean isEnabled() {
      boolean enabled;
      if (this.featureFlags.getValue().isTrailer()) {
         AppSettings2 config = this.countryConfig.getValue();
         if (StringUtils.hasLength(config.getCountryCode())) {
            enabled = true;
            return enabled;
         }
      }

      enabled = false;
      return enabled;
   }
}
