/*
 * Works out the recommendations opt-in parameter for a session. getOptInParam reads it from the
 * local database when horizonConfig.isRalriTecActive is true, keyed by the segment of the lazily
 * resolved Customer. Otherwise it uses the recommendations settings in the subscription's profile,
 * and falls back to requestOptInParam when those hold no status. onUriChanged answers every URI
 * change by sending a null result to subscribers.
 */
package app.recommendations2;

import android.database.Cursor;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import java.util.ArrayList;
import java.util.List;

import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import personalization.PersonalizationCustomerCalls;
import app.session.Customer;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import koin.scope.KoinComponent;

public final class OptInParamFetcher extends CastSession2 implements KoinComponent {
    public final Lazy customerSession = AppUtils.lazy(new OptInCustomerFactory(getKoin().rootScope, null, null));
    public final Lazy profileSession = AppUtils.lazy(new ProfileSessionFactory(getKoin().rootScope, null, null));

    @Override
    public List<Uri> getUris() {
        return new ArrayList<>();
    }

    @Override
    public void onUriChanged(boolean z, final Uri uri) {
        sendResultToSubscribers(null);
    }

    @Override
    public RecommendationsOptInParam getOptInParam(SessionState horizonConfig) throws Exception {
        RecommendationsOptInParam param = null;
        Intrinsics.checkNotNullParameter(horizonConfig, "horizonConfig");
        if (horizonConfig.isRalriTecActive()) {
            ((PersonalizationCustomerCalls) profileSession.getValue()).getCustomer();
            // A null segment skips both the query and the default below, so this branch returns
            // null.
            String segment = ((Customer) customerSession.getValue()).getCustomerSegment();
            if (segment != null) {
                final StringBuilder rawQuery = StringHelper.newBuilder("SELECT C.");
                // Selects C.ENABLED and C.LAST_MODIFIED for the customer whose P.CUSTOMER_ID
                // equals the bound segment and whose opt-in type is personalization. Because the
                // WHERE tests a C column, a customer lacking that opt-in row yields no rows rather
                // than a row of nulls.
                rawQuery.append(CustomerOptInsEntity.ENABLED).append(",C.")
                        .append(CustomerOptInsEntity.LAST_MODIFIED).append(" FROM ")
                        .append(PersonalizationCustomerEntry.TABLE).append(" AS P LEFT JOIN ")
                        .append(CustomerOptInsEntity.TABLE).append(" AS C ON P._id = C.")
                        .append(CustomerOptInsEntity.ID).append(" WHERE P.")
                        .append(PersonalizationCustomerEntry.CUSTOMER_ID).append(" = ? AND C.")
                        .append(CustomerOptInsEntity.OPT_IN_TYPE).append(" = \"personalization\"");

                Intrinsics.checkNotNullParameter(segment, "customerID");

                final Cursor cursor = CursorUtils.getDatabase().rawQuery(rawQuery.toString(), new String[]{segment});
                if (cursor != null) {
                    Object result;
                    try {
                        // The cursor is closed on both paths: on failure closeWithSuppressed
                        // receives the throwable before it is rethrown, and on success it receives
                        // null.
                        result = new ChannelPresenter(cursor).invoke(cursor);
                    } catch (final Throwable th) {
                        AppUtils.closeWithSuppressed(cursor, th);
                        throw th;
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                    param = (RecommendationsOptInParam) result;
                }

                // A null cursor and a null read result both end in
                // RecommendationsOptInParam("noOptInSet", 0L).
                param = param != null ? param : new RecommendationsOptInParam("noOptInSet", 0L);

            }
        } else {
            RecommendationsOptInParam recommendations = null;
            final ProfileSettings x = horizonConfig.getSubscription().profileSettings;
            OptInSettings optInSettings;
            if (x == null) {
                optInSettings = null;
            } else {
                optInSettings = x.getOptInSettings();
            }

            if (optInSettings != null) {
                recommendations = optInSettings.getRecommendations();
            }

            // When recommendations is null the left side is already null, so the || stops before
            // calling getOptInStatus on null. A null or empty status, for example "" of length 0,
            // runs PromoRow and then requestOptInParam. Any other status returns the settings as
            // they are.
            if ((recommendations == null ? null : recommendations.getOptInStatus()) == null || recommendations.getOptInStatus().length() == 0) {
                new PromoRow().run();
                param = requestOptInParam();
            } else {
                param = recommendations;
            }
        }
        return param;
    }
}
