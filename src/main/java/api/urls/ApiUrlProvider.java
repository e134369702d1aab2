/*
 * Declares three operations, each returning a complete request URL as a string. In ApiUrlBuilder,
 * the nullable arguments become query parameters only when they are non-empty.
 */
package api.urls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * APIs to construct Urls for Http requests.
 */
public interface ApiUrlProvider {

    String titlePreferredInstanceUrl(@NonNull String itemGuid,
                                     @NonNull String cityId,
                                     @Nullable String profileId,
                                     @Nullable String brandingProviderId);

    String rentalsFeedUrl(boolean isAdult, @NonNull String profileId);

    String titleDetailsUrl(String cid,
                           @Nullable String brandingProviderId,
                           @Nullable String cityId,
                           @Nullable String profileId);
}
