/*
 * Builds replay catalog service URLs for channels, genres, programs, networks and most-relevant
 * instances. Each method starts from baseUriBuilder, appends its endpoint path and the language
 * from the locale config, then adds each optional filter only when it is non-null and non-empty.
 * resolveUrl, buildDeepLink and buildDrateRenUrl add onlyGoPlayable only when the account
 * capabilities report a connected state, so the same inputs can yield different URLs.
 */
package app.replay;

import android.net.Uri;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

import app.session5.AccountCapabilities;
import app.cq5.ConfigProvider;
import app.kotlin.internal.Intrinsics;
import app.links.LinkUrlResolver;
import app.settings3.AppSettings2;
import app.evvovo.DrateRenCatalogParams;
import app.util.text.StringHelper;
import app.session.Customer;

public final class ReplayCatalogUrlBuilder implements LinkUrlResolver {
   /**
    * Supplies the language code that every endpoint adds as the language parameter.
    */
   public final AppSettings2 localeConfig;
   public final ConfigProvider countryConfig;
   /**
    * Read only by resolveUrl, where a missing address forces onlyGoPlayable=true.
    */
   public final Customer webSessionConfig;
   /**
    * Its connected state decides whether onlyGoPlayable is appended at all.
    */
   public final AccountCapabilities appConfig;

   public ReplayCatalogUrlBuilder(AppSettings2 localeConfig, ConfigProvider countryConfig, Customer webSessionConfig, AccountCapabilities appConfig) {
      Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
      Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
      Intrinsics.checkNotNullParameter(webSessionConfig, "webSessionConfig");
      Intrinsics.checkNotNullParameter(appConfig, "appConfig");
      this.localeConfig = localeConfig;
      this.countryConfig = countryConfig;
      this.webSessionConfig = webSessionConfig;
      this.appConfig = appConfig;
   }

   /**
    * Builds the channels URL; for cityId "12" and a null maxRes it yields
    * base/channels?language=en&cityId=12.
    */
   @Override
   public String buildUrl(String cityId, String maxRes) {
      Uri.Builder baseBuilder = this.baseUriBuilder().appendPath("channels").appendQueryParameter("language", this.getLanguageCode());
      Intrinsics.checkNotNullExpressionValue(baseBuilder, "baseUriBuilder\n                .appendPath(Api.QueryPaths.CHANNELS)\n                .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
      Uri.Builder uriBuilder = baseBuilder;
      // An empty string is treated like null, so no blank cityId= parameter is sent.
      if (cityId != null && cityId.length() != 0) {
         uriBuilder.appendQueryParameter("cityId", cityId);
      }

      // With both cityId and maxRes empty, the URL carries only the language parameter.
      if (maxRes != null && maxRes.length() != 0) {
         uriBuilder.appendQueryParameter("maxRes", maxRes);
      }

      return StringHelper.buildUriString(uriBuilder, "uriBuilder.build().toString()");
   }

   /**
    * Returns the genres endpoint URL, carrying only the language parameter.
    */
   @Override
   public String getBaseUrl() {
      Uri.Builder uriBuilder = this.baseUriBuilder().appendPath("genres").appendQueryParameter("language", this.getLanguageCode());
      Uri uri = uriBuilder.build();
      String url = uri.toString();
      Intrinsics.checkNotNullExpressionValue(url, "uriBuilder.build().toString()");
      return url;
   }

   /**
    * Read on every call, so a language change shows up in the next URL built.
    */
   public final String getLanguageCode() {
      return this.localeConfig.getLanguage2();
   }

   /**
    * Builds the programs URL. Parameters are appended in a fixed order: channelId, providerId,
    * genreId, dayStart, start, page, sort and maxRes from params, then profileId and cityId from
    * the arguments.
    */
   @Override
   public String resolveUrl(DrateRenCatalogParams params, String cityId, String profileId) {
      Intrinsics.checkNotNullParameter(params, "params");
      Uri.Builder baseBuilder = this.baseUriBuilder().appendPath("programs").appendQueryParameter("language", this.getLanguageCode());
      Intrinsics.checkNotNullExpressionValue(baseBuilder, "baseUriBuilder\n                .appendPath(Api.QueryPaths.PROGRAMS)\n                .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
      Uri.Builder uriBuilder = baseBuilder;
      // A single local is reused for each params field; a field set to "" is skipped just as a
      // null one is.
      String value = params.channelId;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("channelId", value);
      }

      value = params.providerId;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("providerId", value);
      }

      value = params.genreId;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("genreId", value);
      }

      value = params.dayStart;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("dayStart", value);
      }

      value = params.start;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("start", value);
      }

      // String.valueOf of a number is never empty, so the page parameter is always present, for
      // example page=0.
      value = String.valueOf(params.page);
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("page", value);
      }

      value = params.sort;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("sort", value);
      }

      value = params.maxRes;
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("maxRes", value);
      }

      if (profileId != null && profileId.length() != 0) {
         uriBuilder.appendQueryParameter("profileId", profileId);
      }

      if (cityId != null && cityId.length() != 0) {
         uriBuilder.appendQueryParameter("cityId", cityId);
      }

      // When connected, a customer whose address is missing always gets onlyGoPlayable=true,
      // overriding params.isOnlyGoPlayable; otherwise that flag is passed through as true or
      // false. When not connected, the parameter is left out.
      if (this.appConfig.isConnected()) {
         if (this.webSessionConfig.isMissingAddress()) {
            Uri.Builder goPlayableBuilder = uriBuilder.appendQueryParameter("onlyGoPlayable", "true");
            Intrinsics.checkNotNullExpressionValue(goPlayableBuilder, "appendQueryParameter(key, value)");
         } else {
            Uri.Builder goPlayableBuilder = uriBuilder.appendQueryParameter("onlyGoPlayable", params.isOnlyGoPlayable ? "true" : "false");
            Intrinsics.checkNotNullExpressionValue(goPlayableBuilder, "appendQueryParameter(key, value)");
         }
      }

      return StringHelper.buildUriString(uriBuilder, "uriBuilder.build().toString()");
   }

   /**
    * Builds the networks URL. entitled is derived from customerId: a null or empty id gives
    * entitled=false and no customerId parameter, while "c1" gives customerId=c1&entitled=true.
    */
   @Override
   public String buildDeepLink(String cityId, String customerId, String maxRes, boolean onlyGoPlayable) {
      boolean isCustomerEmpty = customerId == null || customerId.length() == 0;
      String entitled = isCustomerEmpty ? "false" : "true";
      String gopValue = onlyGoPlayable ? "true" : "false";
      Uri.Builder baseBuilder = this.baseUriBuilder().appendPath("networks").appendQueryParameter("language", this.getLanguageCode());
      Intrinsics.checkNotNullExpressionValue(baseBuilder, "baseUriBuilder\n                .appendPath(Api.QueryPaths.NETWORKS)\n                .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
      Uri.Builder uriBuilder = baseBuilder;
      if (cityId != null && cityId.length() != 0) {
         uriBuilder.appendQueryParameter("cityId", cityId);
      }

      if (customerId != null && customerId.length() != 0) {
         uriBuilder.appendQueryParameter("customerId", customerId);
      }

      // entitled is always "true" or "false", so this check always passes and entitled is always
      // appended.
      if (entitled.length() != 0) {
         uriBuilder.appendQueryParameter("entitled", entitled);
      }

      if (maxRes != null && maxRes.length() != 0) {
         uriBuilder.appendQueryParameter("maxRes", maxRes);
      }

      // Unlike resolveUrl, the flag here comes only from the onlyGoPlayable argument, with no
      // address check.
      if (this.appConfig.isConnected()) {
         uriBuilder = uriBuilder.appendQueryParameter("onlyGoPlayable", gopValue);
         Intrinsics.checkNotNullExpressionValue(uriBuilder, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
      }

      return StringHelper.buildUriString(uriBuilder, "uriBuilder.build().toString()");
   }

   /**
    * The service URL is parsed on every call, so each method gets its own builder and no appended
    * parameters are shared between calls.
    */
   public final Uri.Builder baseUriBuilder() {
      Uri.Builder builder = Uri.parse(this.countryConfig.getServiceUrls().getReplayCatalogServiceUrl()).buildUpon();
      Intrinsics.checkNotNullExpressionValue(builder, "parse(countryConfig.dependenciesProvider.replayCatalogServiceUrl)\n                .buildUpon()");
      return builder;
   }

   /**
    * Builds the mostrelevantinstance URL, appending programId, type, channelId, dayStart, maxRes,
    * profileId and cityId in that order when each is present.
    */
   @Override
   public String buildDrateRenUrl(DrateRenMostRelevantRequestParams params) {
      Intrinsics.checkNotNullParameter(params, "params");
      // Computed up front but appended only in the connected state.
      String gopValue = params.isOnlyGoPlayable() ? "true" : "false";
      Uri.Builder baseBuilder = this.baseUriBuilder().appendPath("mostrelevantinstance").appendQueryParameter("language", this.getLanguageCode());
      Intrinsics.checkNotNullExpressionValue(baseBuilder, "baseUriBuilder\n                .appendPath(Api.QueryPaths.MOST_RELEVANT_INSTANCE)\n                .appendQueryParameter(Api.QueryParameters.LANGUAGE_CODE, languageCode)");
      Uri.Builder uriBuilder = baseBuilder;
      String value = params.getProgramId();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("programId", value);
      }

      value = params.getType();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("type", value);
      }

      value = params.getChannelId();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("channelId", value);
      }

      value = params.getDayStart();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("dayStart", value);
      }

      value = params.getMaxRes();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("maxRes", value);
      }

      value = params.getProfileId();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("profileId", value);
      }

      value = params.getCityId();
      if (value != null && value.length() != 0) {
         uriBuilder.appendQueryParameter("cityId", value);
      }

      if (this.appConfig.isConnected()) {
         uriBuilder = uriBuilder.appendQueryParameter("onlyGoPlayable", gopValue);
         Intrinsics.checkNotNullExpressionValue(uriBuilder, "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
      }

      return StringHelper.buildUriString(uriBuilder, "uriBuilder.build().toString()");
   }
}
