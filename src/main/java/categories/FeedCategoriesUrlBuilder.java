/*
 * Builds category request URLs on top of the base builder returned by the inherited buildOespUrl;
 * the country and locale settings go to the superclass constructor. The feed variant adds fixed
 * path segments and then query filters. Those filters come from the customer, account-capability
 * and permission objects held in the fields. These objects are queried on every call, so a change
 * in their state shows in the next URL built.
 */
package categories;

import android.net.Uri;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import app.session5.AccountCapabilities;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import app.recordings.OespUrlBuilder;
import app.session.Customer;
import app.settings3.AppSettings2;

public final class FeedCategoriesUrlBuilder extends OespUrlBuilder implements CategoriesUrlSource {

    public final Customer webSessionConfig;
    public final AccountCapabilities appConfig;
    public final PermissionChecker permissionManager;

    public FeedCategoriesUrlBuilder(@NotNull ConfigProvider countryConfig,
                                    @NotNull AppSettings2 localeConfig,
                                    @NotNull Customer webSessionConfig,
                                    @NotNull AccountCapabilities appConfig,
                                    @NotNull PermissionChecker permissionManager) {
        super(countryConfig, localeConfig);
        this.webSessionConfig = webSessionConfig;
        this.appConfig = appConfig;
        this.permissionManager = permissionManager;
    }

    @Override
    public String buildFeedCategoriesUrl(String feedId, String locationResolutions, String cityId) {
            // appendPath encodes feedId as a single segment, so a slash in it does not add a
            // level. Example: feedId "f1" gives
            // .../jalnero/feeds/f1/categories?byHasCurrentVod=true.
            final Uri.Builder baseUriBuilder = buildOespUrl()
                    .appendPath("jalnero")
                    .appendPath("feeds")
                    .appendPath(feedId)
                    .appendPath("categories")
                    .appendQueryParameter("byHasCurrentVod", "true");
            // Null or empty resolutions and city ids are left out entirely rather than sent as
            // empty parameters.
            if(!TextUtils.isEmpty(locationResolutions)) {
                baseUriBuilder.appendQueryParameter("byResolutions", locationResolutions);
            }
            if (!TextUtils.isEmpty(cityId)) {
                baseUriBuilder.appendQueryParameter("cityId", cityId);
            }
            // True only when connected, adult content is not permitted, and the customer is either
            // not OBO-eligible or is missing an address. For example, a connected customer with no
            // adult content who is eligible and has an address gives false, so the parameter is
            // omitted.
            boolean showGoFiltered = appConfig.isConnected()
                    && !permissionManager.isAdultContent()
                    && (!webSessionConfig.isOboEligible() || webSessionConfig.isMissingAddress());

            if (showGoFiltered) {
                baseUriBuilder.appendQueryParameter("onlyGoPlayable", "true");
            }
            // Checked separately from the flag above, so both parameters can appear in one URL
            // when isConnected and isOffline both return true.
            if(appConfig.isOffline()) {
                baseUriBuilder.appendQueryParameter("includeExternalProvider", "ALL");
            }
            return baseUriBuilder.build().toString();
    }

    @Override
    public String buildCategoriesUrl() {
        // Takes no filters or inputs: the result is the base URL plus a single categories segment.
        final Uri.Builder baseUriBuilder = buildOespUrl()
                .appendPath("categories");

        return baseUriBuilder.build().toString();
    }
}
