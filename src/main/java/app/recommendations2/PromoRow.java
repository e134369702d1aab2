package app.recommendations2;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.recommendations.OptInRecommendations;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import app.database.SqlDatabase;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import login.LoginResult;

/** Stores the session's recommendations opt-in as the one row of the opt-in table, which readOptIn reads. */
public final class PromoRow implements Runnable {

    @Override
    public void run() {
        LoginResult session = SessionState.getInstance().getSubscription();
        ProfileSettings profile = session == null ? null : session.profileSettings;
        OptInSettings optIn = profile == null ? null : profile.getOptInSettings();
        RecommendationsOptInParam param = optIn == null ? null : optIn.getRecommendations();
        if (param == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(OptInRecommendations.STATUS, param.getStatus());
        values.put(OptInRecommendations.LAST_UPDATED, param.getLastUpdated());
        SqlDatabase db = CursorUtils.getDatabase();
        db.delete(OptInRecommendations.TABLE, null, null);
        db.insert(OptInRecommendations.TABLE, values);
    }
}
