/*
 * Builds request URLs for a single provider, the providers grid, and providers filtered by type.
 */
package app.providers;

import com.ralrevex.orionandroid.model.provider.ProviderType;

public interface ProviderUrlBuilder {
   String getProviderUrl(String providerId);

   String getProvidersGridUrl();

   String getProvidersByTypeUrl(ProviderType[] types);
}
