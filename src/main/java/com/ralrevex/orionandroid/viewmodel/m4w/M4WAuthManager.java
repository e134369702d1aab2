package com.ralrevex.orionandroid.viewmodel.m4w;

import android.content.Context;
import android.util.Log;

import by.eltafen.android.xcore.callable.IError;
import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.network.BackendConfig;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;
import com.ralrevex.m4w.core.utils.OptInUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.m4w.Frequency;
import com.ralrevex.orionandroid.model.cq5.m4w.M4W;

/**
 * Starts the Best of Web (M4W) core from the CQ5 M4W settings, signs it in with the M4W token of
 * the app settings, and reads and sets the M4W recommendations opt-in.
 */
public enum M4WAuthManager {
    INSTANCE;

    private static final String TAG = "M4WAuthManager";

    /**
     * Does nothing while the core runs or while M4W is off for the country.
     */
    public void init(Context context) {
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        M4WBaseCore core = M4WBaseCore.getInstance();
        if (core.isInitialized() || !horizonConfig.isM4WEnabled()) {
            return;
        }
        M4W m4w = horizonConfig.getCq5().getM4w();
        Frequency frequency = m4w.getFrequency();
        // The CQ5 block names no ads host; the M4W base host stands for it (a guess).
        core.init(context.getApplicationContext(), new BackendConfig(frequency.getBaseHost(), frequency.getApiPath(),
                frequency.getAppName(), m4w.getFrequencyPlayer().getPlayerBaseUrls().get(0), frequency.getBaseHost()));
        final String token = horizonConfig.getM4WToken();
        if (token != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        M4WBaseCore.getInstance().authenticate(token);
                    } catch (Exception e) {
                        Log.e(TAG, "M4W sign-in failed", e);
                    }
                }
            }).start();
        }
    }

    public void release() {
        M4WBaseCore.getInstance().release();
    }

    public void isRecommendationsEnable(final ISuccess<Boolean> success, final IError<Exception> error) {
        if (!M4WBaseCore.getInstance().isInitialized()) {
            error.onError(new IllegalStateException("M4W is not initialised"));
            return;
        }
        OptInUtil.getAsyncOptIn(new IUpdate<OptIn>() {
            @Override
            public void onResult(OptIn result) {
                success.success(result != null && Boolean.TRUE.equals(result.getRecommendationOptIn()));
            }

            @Override
            public void onError(Exception ex) {
                error.onError(ex);
            }
        });
    }

    /**
     * Sets only the recommendations opt-in of the M4W profile; an error is handed to error.
     */
    public void setRecommendations(boolean optedIn, final IError<Exception> error) {
        if (!M4WBaseCore.getInstance().isInitialized()) {
            error.onError(new IllegalStateException("M4W is not initialised"));
            return;
        }
        OptIn optIn = new OptIn();
        optIn.setRecommendationOptIn(optedIn);
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory().putProfile(optIn).enqueue(new IUpdate<Boolean>() {
            @Override
            public void onResult(Boolean result) {
            }

            @Override
            public void onError(Exception ex) {
                error.onError(ex);
            }
        });
    }
}
