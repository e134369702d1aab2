/*
 * Fetches every box device of the current customer and caches them. doWork sends the customer
 * devices URL through TokenRefreshDataSource, with BoxDeleteAllSource as the result class, so the
 * whole box table is cleared before parsing. It returns the parsed ContentValues array, or null
 * when there is no customer segment. isEnabled also demands OBO eligibility and a non-empty
 * session token. ServiceUrls, Customer and SessionProvider are Lazy values whose suppliers look
 * them up in the Koin root scope.
 */
package app.personalization.boxes;

import android.content.ContentValues;

import auth.TokenRefreshDataSource;

import drateren.cache.CacheableDrateRenBase;

import by.eltafen.android.xcore.source.DataSourceRequest;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import login.LoginResult;

import org.koin.core.scope.Scope;

import app.query.TaskLauncher;

import app.session.Customer;
import app.session.SessionProvider;

import app.theme2.CursorUtils;

import app.urls.ServiceUrls;

public final class PersonalizationBoxesSource extends CacheableDrateRenBase< ContentValues[]>
        implements zg0.d_2 {
   public final Lazy serviceUrls;
   public final Lazy customer;
   public final Lazy session;

   public PersonalizationBoxesSource() {
      // Each scope is captured now, while the class lookups run inside the suppliers.
      Scope urlsScope = getKoin().getRootScope();
      serviceUrls = nc0.a.k1(() -> urlsScope.get(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null));
      Scope customerScope = getKoin().getRootScope();
      customer = nc0.a.k1(() -> customerScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
      Scope sessionScope = getKoin().getRootScope();
      session = nc0.a.k1(() -> sessionScope.get(Reflection.getOrCreateKotlinClass(SessionProvider.class), null, null));
   }

   @Override
   public ContentValues[] doWork() throws Exception {
      ContentValues[] values = null;
      String customerSegment = ((Customer)this.customer.getValue()).getCustomerSegment();
      boolean isEmpty = true;
      if(customerSegment != null) {
         if(customerSegment.length() != 0) {
            isEmpty = false;
         }
      }

      // A null or empty segment skips the request entirely and leaves values null.
      if(!isEmpty) {
         String url = ((ServiceUrls)this.serviceUrls.getValue()).customerDevicesUrl(customerSegment);
         TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
         builder.request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
         builder.serviceClass = TokenRefreshDataSource.class;
         // Unlike DeviceBoxesSource, no device id parameter is sent, and the delete-all loader
         // drops every cached box row.
         builder.resultClass = BoxDeleteAllSource.class;
         values = (ContentValues[]) builder.execute();
      }

      return values;
   }

   @Override
   public boolean isEnabled() {
      boolean cacheValid = super.isEnabled();
      boolean result = false;
      // The session is consulted only after the cache check and eligibility both pass.
      if(cacheValid && ((Customer)this.customer.getValue()).isOboEligible()) {
         LoginResult loginResult = ((SessionProvider)this.session.getValue()).getSession();
         // A null session and a null token are treated alike. For example, with a null session the
         // token is null, tokenEmpty stays true and the source is disabled, and an empty token ""
         // also leaves it disabled.
         String token = loginResult == null? null: loginResult.token;
         boolean tokenEmpty = true;
         if(token != null) {
            if(token.length() != 0) {
               tokenEmpty = false;
            }
         }

         if(!tokenEmpty) {
            result = true;
         }
      }

      return result;
   }

}
