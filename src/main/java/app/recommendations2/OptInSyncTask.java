/*
 * Keeps the recommendations opt-in stored in the current session's LoginResult in step with a
 * remote value, and refreshes permissions when that value may have changed. executeChecked asks
 * the subclass's fetchRemote for the remote opt-in. A non-null answer replaces the one in the
 * profile settings, while a null answer or any exception merges a default opted-in setting through
 * mergeOptIn. PermissionsRefresher is resolved lazily from the root Koin scope and shared by
 * mergeOptIn and refreshCache. readOptIn reads the locally stored opt-in row.
 */
package app.recommendations2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.recommendations.OptInRecommendations;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import java.util.ArrayList;
import java.util.List;

import app.cursor2.CursorWrapper2;
import app.di.scope.KoinScope;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.observer.UriObservable;
import app.permission3.PermissionsRefresher;
import app.query.Query;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import login.LoginResult;
import functional.Lazy;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public abstract class OptInSyncTask extends UriObservable implements KoinComponent {

    /**
     * Only the lazy holder is created here; the PermissionsRefresher lookup itself waits for the
     * first getValue.
     */
    public OptInSyncTask() {
        KoinScopeManager koin = getKoin();
        KoinScope scope = koin.rootScope;
        this.cacheManager = AppUtils.lazyValue(new CacheManagerLazy(scope, null, null));
    }

    @Override
    public List<Uri> getUris() {
        // Returns a new empty list on each call, so no URIs are watched, and onUriChanged below
        // does nothing.
        return new ArrayList<>();
    }

    /**
     * Reads at most one row of status and last-updated from the local opt-in table and converts it
     * with OptInCursorReader; returns null when the query gives no cursor, no row or a null
     * status.
     */
    public final RecommendationsOptInParam readOptIn() {
        Query query = CursorUtils.query();
        query.table = OptInRecommendations.TABLE;
        query.columns = new String[]{OptInRecommendations.STATUS, OptInRecommendations.LAST_UPDATED};
        query.limit(1);
        CursorWrapper2 cursor = query.first();
        RecommendationsOptInParam param = null;
        if (cursor != null) {
            Function1 reader = new OptInCursorReader(cursor);
            Object result;
            // The cursor is closed on both paths: on failure closeWithSuppressed is given the
            // error and the error then propagates, and on success it is closed with null.
            try {
                result = reader.invoke(cursor);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, error);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            param = (RecommendationsOptInParam) result;
        }
        return param;
    }

    /**
     * Folds newSettings into the session's profile settings at the most specific level that is
     * missing, then stores the subscription and refreshes permissions whether or not anything
     * changed.
     */
    public final void mergeOptIn(LoginResult loginResult, ProfileSettings newSettings) {
        ProfileSettings current = loginResult.profileSettings;
        if (current == null) {
            // With no profile settings yet, newSettings is adopted whole.
            loginResult.profileSettings = newSettings;
        } else {
            RecommendationsOptInParam param = null;
            String status = null;
            if (current.getOptInSettings() == null) {
                ProfileSettings latest = loginResult.profileSettings;
                if (latest != null) {
                    // Profile settings exist without opt-in settings, so only the opt-in part of
                    // newSettings is copied in.
                    latest.setOptInSettings(newSettings.getOptInSettings());
                }
            } else {
                ProfileSettings latest = loginResult.profileSettings;
                OptInSettings optInSettings;
                RecommendationsOptInParam recommendations;
                if (latest != null && (optInSettings = latest.getOptInSettings()) != null) {
                    recommendations = optInSettings.getRecommendations();
                } else {
                    recommendations = null;
                }
                if (recommendations == null) {
                    ProfileSettings fresh = loginResult.profileSettings;
                    OptInSettings settings;
                    if (fresh == null) {
                        settings = null;
                    } else {
                        settings = fresh.getOptInSettings();
                    }
                    if (settings != null) {
                        OptInSettings optInSettings1 = newSettings.getOptInSettings();
                        // param is never assigned, so when newSettings has no opt-in settings the
                        // recommendations are set to null.
                        settings.setRecommendations(optInSettings1 != null ? optInSettings1.getRecommendations() : param);
                    }
                } else {
                    ProfileSettings fresh = loginResult.profileSettings;
                    if (fresh != null) {
                        OptInSettings optInSettings1 = fresh.getOptInSettings();
                        if (optInSettings1 != null) {
                            RecommendationsOptInParam recommendations1 = optInSettings1.getRecommendations();
                            if (recommendations1 != null) {
                                OptInSettings optInSettings2 = newSettings.getOptInSettings();
                                if (optInSettings2 != null) {
                                    RecommendationsOptInParam recommendations2 = optInSettings2.getRecommendations();
                                    if (recommendations2 != null) {
                                        status = recommendations2.getStatus();
                                    }
                                }
                                // Existing recommendations are kept and only their opted-in flag
                                // changes: true when newSettings' status equals OPTED_IN, and
                                // false when it differs or is missing, since status then stays
                                // null.
                                recommendations1.setOptedIn(RecommendationsOptInParam.OPTED_IN.equals(status));
                            }
                        }
                    }
                }
            }
        }
        // Runs on every path through mergeOptIn, including when newSettings was adopted unchanged.
        SessionState.getInstance().setSubscription(loginResult);
        ((PermissionsRefresher) this.cacheManager.getValue()).updatePermissions();
    }

    /**
     * Calls updatePermissions only when refresh is true; the PermissionsRefresher is resolved at
     * that first call.
     */
    public final void refreshCache(boolean refresh) {
        if (refresh) {
            ((PermissionsRefresher) this.cacheManager.getValue()).updatePermissions();
        }
    }

    /**
     * Always returns null. The default settings are built before the try because both the
     * null-answer path and the catch merge them.
     */
    @Override
    public Object executeChecked() {
        SessionState sessionState = SessionState.getInstance();
        LoginResult loginResult = sessionState.getSubscription();
        ProfileSettings settings = new ProfileSettings();
        // The fallback opt-in is "optedIn" with time 0.
        settings.setOptInSettings(new OptInSettings(null, new RecommendationsOptInParam("optedIn", 0L)));
        try {
            Intrinsics.checkNotNull(sessionState, "horizonConfig");
            // A null result means there is no remote value and selects the same fallback as a
            // failure.
            RecommendationsOptInParam param = fetchRemote(sessionState);
            if (param == null) {
                Intrinsics.checkNotNull(loginResult, "session");
                mergeOptIn(loginResult, settings);
                refreshCache(true);
            } else {
                // The old recommendations are captured before the update so the comparison below
                // can tell whether anything changed. If loginResult is null, this read throws
                // NullPointerException and control goes to the catch, where the same null reaches
                // checkNotNull.
                ProfileSettings existing = loginResult.profileSettings;
                OptInSettings optInSettings;
                RecommendationsOptInParam recommendations;
                if (existing != null && (optInSettings = existing.getOptInSettings()) != null) {
                    recommendations = optInSettings.getRecommendations();
                } else {
                    recommendations = null;
                }
                ProfileSettings profile = loginResult.profileSettings;
                // With no profile settings, a new ProfileSettings carrying only the remote value
                // is created.
                if (profile == null) {
                    profile = new ProfileSettings();
                    OptInSettings settings1 = new OptInSettings();
                    settings1.setRecommendations(param);
                    profile.setOptInSettings(settings1);
                } else {
                    OptInSettings optInSettings1 = profile.getOptInSettings();
                    if (optInSettings1 == null) {
                        optInSettings1 = new OptInSettings();
                        optInSettings1.setRecommendations(param);
                    } else if (!Intrinsics.areEqual(param, optInSettings1.getRecommendations())) {
                        optInSettings1.setRecommendations(param);
                    }
                    profile.setOptInSettings(optInSettings1);
                }
                loginResult.profileSettings = profile;
                OptInSettings optInSettings1 = profile.getOptInSettings();
                boolean matches = false;
                if (optInSettings1 != null) {
                    RecommendationsOptInParam recommendations1 = optInSettings1.getRecommendations();
                    // A remote value that is not equal to the old one leaves matches false and
                    // triggers a refresh; an old value of null never matches, so a first remote
                    // value always refreshes.
                    if (recommendations1 != null && recommendations1.equals(recommendations)) {
                        matches = true;
                    }
                }
                refreshCache(!matches);
            }
        } catch (Exception e) {
            e.getMessage();
            Intrinsics.checkNotNull(loginResult, "session");
            mergeOptIn(loginResult, settings);
            refreshCache(true);
        }
        return null;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
    }

    /**
     * Implemented by subclasses to fetch the remote opt-in for the given session state; returning
     * null selects the default opted-in fallback.
     */
    public abstract RecommendationsOptInParam fetchRemote(SessionState sessionState);

    /**
     * Set once in the constructor and shared by mergeOptIn and refreshCache.
     */
    public final Lazy cacheManager;
}
