/*
 * Implements the Playable title and subtitle queries from account and session data, switching
 * behaviour on the appConfig isTrailer flag. With the flag set, getSubtitle gives the customer
 * token and getTitle gives the cached personalization customer's cityId. With the flag clear,
 * getSubtitle gives null and getTitle gives the customer token instead.
 */
package app.session4;

import app.kotlin.internal.j;

import app.session5.AccountCapabilities;

import app.session.Customer;

import app.customer.PersonalizationCustomer;

import personalization.PersonalizationCustomerCalls;

import player2.Playable;

public final class SessionTokenProvider implements Playable {
   public final AccountCapabilities appConfig;
   public final PersonalizationCustomerCalls personalizationUseCase;
   public final Customer webSessionProvider;

   public SessionTokenProvider(AccountCapabilities appConfig, PersonalizationCustomerCalls personalizationUseCase, Customer webSessionProvider) {
      j.C(appConfig, "appConfig");
      j.C(personalizationUseCase, "personalizationUseCase");
      j.C(webSessionProvider, "webSessionProvider");
      this.appConfig = appConfig;
      this.personalizationUseCase = personalizationUseCase;
      this.webSessionProvider = webSessionProvider;
   }

   @Override
   public String getSubtitle() {
      // The token is always fetched, but only returned when the config flag is set
      String token = this.webSessionProvider.getCustomerToken();
      if (!this.appConfig.isTrailer()) {
         token = null;
      }

      return token;
   }

   @Override
   public String getTitle() {
      PersonalizationCustomer customer;
      String result;
      if (this.appConfig.isTrailer()) {
         customer = this.personalizationUseCase.getCachedCustomer();
         if (customer != null) {
            result = customer.cityId;
         } else {
            result = null;
         }

         // A missing cached customer and a null cityId both turn into an empty string, so this
         // branch never returns null.
         if (result == null) {
            result = "";
         }
      } else {
         // No empty-string fallback applies here; the token is returned as received.
         result = this.webSessionProvider.getCustomerToken();
      }

      return result;
   }
}
