/*
 * Resolves the recommendations opt-in parameter for a session in one of three ways, and wraps any
 * throwable so fetchRemote declares no checked exception. When horizonConfig.isRalriTecActive is
 * true, it queries the stored personalization opt-in row for the customer segment. Otherwise, when
 * AccountCapabilities.isTrailer holds, it returns the subscription's recommendations settings if
 * they are present. In every other case it runs PromoRow and then readOptIn.
 */
package app.recommendations2;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public final class OptInParamResolver extends OptInSyncTask {

    /**
     * Read only when the session is not RalriTec-active; the resolved AccountCapabilities chooses
     * between the profile-settings path and readOptIn.
     */
    public final Lazy featureFlags = AppUtils.lazy(new FeatureFlagsFactory(getKoin().rootScope, null, null));

    public final Lazy customerSession = AppUtils.lazy(new CustomerSessionFactory(getKoin().rootScope, null, null));

  @Override
  public RecommendationsOptInParam fetchRemote(SessionState horizonConfig) {
   try {
    RecommendationsOptInParam recommendationsOptInParam = null;
    Intrinsics.checkNotNullParameter(horizonConfig, "horizonConfig");
    if (horizonConfig.isRalriTecActive()) {
      String customerSegment = ((Customer) this.customerSession.getValue()).getCustomerSegment();
      // A null segment leaves the result null, so fetchRemote returns null on this path.
      if (customerSegment != null) {
        StringBuilder sb = StringHelper.newBuilder("SELECT C.");
        // Same query as OptInParamFetcher: ENABLED and LAST_MODIFIED of the personalization opt-in
        // row for the customer whose CUSTOMER_ID equals the bound segment.
        sb.append(CustomerOptInsEntity.ENABLED).append(",C.").append(CustomerOptInsEntity.LAST_MODIFIED)
          .append(" FROM ")
            .append(PersonalizationCustomerEntry.TABLE).append(" AS P LEFT JOIN ")
            .append(CustomerOptInsEntity.TABLE).append(" AS C ON P._id = C.").append(CustomerOptInsEntity.ID)
            .append(" WHERE P.").append(PersonalizationCustomerEntry.CUSTOMER_ID)
            .append(" = ? AND C.").append(CustomerOptInsEntity.OPT_IN_TYPE).append(" = \"personalization\"");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullParameter(customerSegment, "customerID");
        Cursor cursor = CursorUtils.getDatabase().rawQuery(sb2, new String[]{customerSegment});
        if (cursor != null) {
          CustomerOptInCursorReader cacheKey = new CustomerOptInCursorReader(cursor);
          Object result;
          // The cursor is closed whether the reader throws or not; on failure the throwable goes
          // to closeWithSuppressed and is then rethrown.
          try {
            result = cacheKey.invoke(cursor);
          } catch (Throwable e) {
            AppUtils.closeWithSuppressed(cursor, e);
            throw e;
          }
          AppUtils.closeWithSuppressed(cursor, null);
          recommendationsOptInParam = (RecommendationsOptInParam) result;
        }
        RecommendationsOptInParam recommendationsOptInParam2 = recommendationsOptInParam;
        // A missing cursor or a null read result falls back to
        // RecommendationsOptInParam("noOptInSet", 0L).
        if (recommendationsOptInParam2 == null) {
          recommendationsOptInParam2 = new RecommendationsOptInParam("noOptInSet", 0L);
        }
        recommendationsOptInParam = recommendationsOptInParam2;
      }
    } else if (((AccountCapabilities) this.featureFlags.getValue()).isTrailer()) {
      ProfileSettings h = horizonConfig.getSubscription().profileSettings;
      RecommendationsOptInParam recommendations = null;
      OptInSettings optInSettings = h != null ? h.getOptInSettings() : null;
      if (optInSettings != null) {
          recommendations = optInSettings.getRecommendations();
      }
      // Unlike OptInParamFetcher, the opt-in status is not checked here: any non-null
      // recommendations object is returned, even one with an empty status.
      if (recommendations != null) {
        return recommendations;
      }
      new PromoRow().run();
      return readOptIn();
    } else {
      new PromoRow().run();
      recommendationsOptInParam = readOptIn();
    }
    return recommendationsOptInParam;
   } catch (Throwable throwable) {
    // Any throwable leaves unchanged, checked ones from the calls above included; the throw
    // keyword is there only because sneakyThrow never returns normally.
    throw sneakyThrow(throwable);
   }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type variable T is erased, so no cast check happens and the original
    // throwable object is thrown.
    throw (T) thrown;
  }
}
