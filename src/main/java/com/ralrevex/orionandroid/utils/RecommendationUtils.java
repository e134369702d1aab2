/*
 * Static predicates decide which recommendation sections, toggles and dialogs to show. They
 * combine permission checks from IPermissionManager with session and account state from
 * HorizonConfig and with VersionUtils flags. Several predicates reuse each other:
 * showRecommendationSection and isCombinedRecommendations build on showM4WToggle and
 * showRENGToggle, showRengSection builds on showRENGToggle, and canShowRecommendationDialog builds
 * on getWebFeedToggleState. Nothing is cached, so every call reads the singletons again. The class
 * also turns a cursor row into a listing or VOD recommendation item and recognises a 403 refusal.
 */
package com.ralrevex.orionandroid.utils;

import android.database.Cursor;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.rent.IRentHolder;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.viewmodel.recommendations.models.ListingRecommendationItem;
import com.ralrevex.orionandroid.viewmodel.recommendations.models.VodRecommendationItem;

import java.lang.annotation.Retention;
import java.net.HttpURLConnection;
import java.lang.annotation.RetentionPolicy;

public final class RecommendationUtils {

    /**
     * Source-retained int constants; CAN_SHOWN is 0 here but 1 in RecommendationsDialogState, so
     * values from the two sets must not be compared with each other.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebFeedRecommendationsToggleState {
        int CAN_SHOWN = 0;
        int CANT_SHOWN = 1;
        int DISABLED = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecommendationsDialogState {
        int CAN_SHOWN = 1;
        int CANT_SHOWN = 0;
        int COMBINE = 2;
    }

    /**
     * True only for an OBO user who also passes the m4web permission or the RENG toggle rule.
     */
    public static boolean isCombinedRecommendations() {
        return HorizonConfig.getInstance().isOboUser()
                && (showM4WToggle() || showRENGToggle());
    }

    /**
     * Uses showRengSection rather than showRENGToggle, so it can be true even when no RENG toggle
     * is shown.
     */
    public static boolean showPersonalisedRecommendationsSection() {
        return RecommendationUtils.showM4WToggle() || RecommendationUtils.showRengSection();
    }

    public static boolean showM4WToggle() {
        return IPermissionManager.Impl.get().hasPermissions("m4web");
    }

    /**
     * Requires rengCountry, and then either the anonymous permission or a session opt-in status
     * checked against the opted-in version flag.
     */
    public static boolean showRENGToggle() {
        return IPermissionManager.Impl.get().hasPermissions("rengCountry")
                && (IPermissionManager.Impl.get().hasPermissions("anonymous") || HorizonConfig.getInstance().getSession().isRecommendationsStatusOptInEnable(VersionUtils.isRecommendationsOptedInEnabled()));
    }

    public static boolean showRengSection() {
        // True when rengCountry is held and either the toggle rule passes or the session reports
        // that no opt-in is required under the two version flags.
        return (showRENGToggle() || (IPermissionManager.Impl.get().hasPermissions("rengCountry")
                && HorizonConfig.getInstance().getSession().isRecommendationsStatusNoOptInRequiredEnable(VersionUtils.isRecommendationEnabled(), VersionUtils.isRecommendationsOptedInEnabled())))
                && IPermissionManager.Impl.get().hasPermissions("rengCountry");
    }

    public static boolean showSkoOptInToggle() {
        String skoOptIn = HorizonConfig.getInstance().getSession().getSkoOptInStatus();
        // Calling equals on the literals keeps a null status false, so only an exact "optedIn" or
        // "optedOut" shows the toggle when the version flag is on.
        return VersionUtils.isSkoOptedInEnabled()
                && ("optedIn".equals(skoOptIn) || "optedOut".equals(skoOptIn));
    }

    /**
     * Three outcomes: a non-OBO user gets CANT_SHOWN, an OBO user with an EOS box gets DISABLED,
     * and any other OBO user gets CAN_SHOWN.
     */
    public static int getWebFeedToggleState() {
        if(HorizonConfig.getInstance().isOboUser()) {
            if(HorizonConfig.getInstance().customerHasEosBox()) {
                return WebFeedRecommendationsToggleState.DISABLED;
            } else {
                return WebFeedRecommendationsToggleState.CAN_SHOWN;
            }
        }
        return WebFeedRecommendationsToggleState.CANT_SHOWN;
    }

    public static IGeneralRecommendationModel.IRecommendationItem createFromCursor(Cursor cursor, IRentHolder rentHolder, ILatestBookmarksHolder latestBookmarksHolder) {
        String listingId = CursorUtils.getSafeString("LISTING_ID", cursor);
        // A row with a non-empty LISTING_ID becomes a listing item; every other row is treated as
        // VOD and needs the rent and bookmark holders.
        return StringUtil.isNotEmpty(listingId) ? ListingRecommendationItem.create(cursor)
                : VodRecommendationItem.create(cursor, rentHolder, latestBookmarksHolder);
    }

    public static boolean isAlternativeRepresentationType() {
        return HorizonConfig.getInstance().isAlternativeRepresentationType();
    }

    public static boolean isRecommendationEnabled() {
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // All three must hold: title cards available, user logged in, and the feature switch on.
        return horizonConfig.isRecommendationTitlecardsAvailable() && horizonConfig.isLoggedIn() && FeatureSwitcher.isRecommendationTitleCardEnabled();
    }

    /**
     * The on-demand landing pages' recommendation row, for a logged-in user where the CQ5 allows
     * recommendation feeds (a guess, as isRecommendationEnabled does for title cards).
     */
    public static boolean needShowFeedsRecommendations() {
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Unlike isRecommendationEnabled, no FeatureSwitcher check is made here.
        return horizonConfig.isRecommendationFeedsAvailable() && horizonConfig.isLoggedIn();
    }

    /**
     * Whether the recommendation request was refused with 403 Forbidden.
     */
    public static boolean isForbiddenRecomendationsException(Exception exception) {
        // A null exception, another exception type or any other status code gives false.
        return exception instanceof IOStatusException
                && ((IOStatusException) exception).getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN;
    }

    /**
     * Title card recommendations follow the same switches as the player's title card recommendations.
     */
    public static boolean needShowTitlecardRecommendations() {
        return isRecommendationEnabled();
    }

    public static boolean showRecommendationSection() {
        // OBO users see the section through either toggle; all other users only through the RENG
        // toggle.
        return HorizonConfig.getInstance().isOboUser() ? showM4WToggle() || showRENGToggle() : showRENGToggle();
    }

    public static boolean canShowRecommendationDialog() {
        // False only when getWebFeedToggleState returns DISABLED, that is for an OBO user with an
        // EOS box.
        return getWebFeedToggleState() != WebFeedRecommendationsToggleState.DISABLED;
    }
}
