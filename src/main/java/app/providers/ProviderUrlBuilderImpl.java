/*
 * Builds provider endpoint URLs on top of the base URL from OespUrlBuilder. Each method appends
 * the providers path, optionally adds a path segment or a query filter, and renders the result as
 * a string. The two configs are only handed to the superclass.
 */
package app.providers;

import android.net.Uri;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import app.cq5.ConfigProvider;
import app.kotlin.internal.Intrinsics;
import app.settings3.AppSettings2;
import app.recordings.OespUrlBuilder;
import app.util2.AppUtils;

public final class ProviderUrlBuilderImpl extends OespUrlBuilder implements ProviderUrlBuilder {
   public ProviderUrlBuilderImpl(ConfigProvider countryConfig, AppSettings2 localeConfig) {
      super(countryConfig, localeConfig);
      Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
      Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
   }

   @Override
   public String getProviderUrl(String providerId) {
      Intrinsics.checkNotNullParameter(providerId, "providerId");
      // For providerId "abc" this yields base/providers/abc; appendPath percent-encodes reserved
      // characters in the id.
      Uri.Builder builder = this.buildOespUrl().appendPath("providers").appendPath(providerId);
      Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(QUERY_PATH_PROVIDERS)\n            .appendPath(providerId)");
      Uri uri = builder.build();
      String url = uri.toString();
      Intrinsics.checkNotNullExpressionValue(url, "build().toString()");
      return url;
   }

   @Override
   public String getProvidersGridUrl() {
      // The value is the literal string true, giving base/providers?byIncludeInProvidersGrid=true.
      Uri.Builder builder = this.buildOespUrl().appendPath("providers").appendQueryParameter("byIncludeInProvidersGrid", "true");
      Intrinsics.checkNotNullExpressionValue(builder, "baseUriBuilder\n            .appendPath(QUERY_PATH_PROVIDERS)\n            .appendQueryParameter(BY_INCLUDE_IN_PROVIDERS_GRID, Api.QueryValues.TRUE)");
      Uri uri = builder.build();
      String url = uri.toString();
      Intrinsics.checkNotNullExpressionValue(url, "build().toString()");
      return url;
   }

   @Override
   public String getProvidersByTypeUrl(ProviderType[] types) {
      Intrinsics.checkNotNullParameter(types, "types");
      Uri.Builder uriBuilder = this.buildOespUrl().appendPath("providers");
      // With an empty array the filter is left out, so the URL carries no byProviderType parameter
      // at all.
      if (types.length != 0) {
         // The types are joined with "|" as the separator into one value, which
         // appendQueryParameter then encodes.
         uriBuilder.appendQueryParameter("byProviderType", AppUtils.joinToStringOf(types, "|", null, null, 0, null, null, 62));
      }

      Intrinsics.checkNotNullExpressionValue(uriBuilder, "uriBuilder");
      Uri uri = uriBuilder.build();
      String url = uri.toString();
      Intrinsics.checkNotNullExpressionValue(url, "build().toString()");
      return url;
   }
}
