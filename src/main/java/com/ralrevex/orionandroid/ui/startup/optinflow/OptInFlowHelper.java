/*
 * Decides which opt-in step the startup flow should show next. The progress is kept as an int in
 * preferences: 0 means nothing has been passed yet. getOptInFlowState starts from that stored
 * value and returns the first later step whose condition holds, as a number from 1 to 4, or 0 when
 * none applies. setOptInState only ever moves the stored value forward, and clearOptInFlowState
 * resets it to 0 so the checks run again from the start.
 */
package com.ralrevex.orionandroid.ui.startup.optinflow;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.utils.RecommendationUtils;

public final class OptInFlowHelper {
    public static int getOptInFlowState(final WebSession webSession,
                                        @Nullable final OptIn optIn) {
        final int state = PreferenceHelper.getInt("opt_in_flow_state_key", 0);
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();

        if (state <= 0
                && webSession.isTermsOptInHeaderRequired()) {
            return 1;
        }
        if (state <= 1) {
            // When isOboUser is true and customerHasEosBox is false, the intro also shows if an
            // OptIn exists whose recommendation answer is still null. Any other user gets the
            // permission-and-status check alone.
            boolean shouldShowRecommendationIntroOptIn = !horizonConfig.isOboUser() || horizonConfig
                    .customerHasEosBox()
                    ? shouldShowRecommendationOptIn(webSession)
                    : (shouldShowRecommendationOptIn(webSession) ||
                       (optIn != null && optIn.getRecommendationOptIn() == null));

            if (shouldShowRecommendationIntroOptIn) {
                // If this step applies but the dialog can't be shown, the method returns 0 at
                // once, so steps 3 and 4 are not reached on this call.
                if (RecommendationUtils.canShowRecommendationDialog()) {
                    return 2;
                }
                return 0;
            }
        }
        if (state <= 2
                && horizonConfig.isSkoOptInFlowNeeded()) {
            return 3;
        }
        final String replayType = getReplayType();
        if (state <= 3
                && horizonConfig.isReplayOptInFlowNeeded()
                && "direct".equals(replayType)) {
            return 4;
        }
        return 0;
    }

    private static String getReplayType() {
        // This value is kept when CQ5 or its JcrContent is missing. A non-null JcrContent replaces
        // it even when its replay type is null.
        String replayType = "direct";
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();

        final CQ5 cq5 = horizonConfig.getCq5();
        if (cq5 != null) {
            final JcrContent jcrContent = cq5.getJcrContent();
            if (jcrContent != null) {
                replayType = jcrContent.getReplayOptInType();
            }
        }
        return replayType;
    }

    public static void setOptInState(int state) {
        int currentState = PreferenceHelper.getInt("opt_in_flow_state_key", 0);
        // The stored value only grows. Example: if 2 is stored, setOptInState(1) changes nothing,
        // while setOptInState(3) stores 3.
        if (state > currentState) {
            PreferenceHelper.set("opt_in_flow_state_key", state);
        }
    }

    public static void clearOptInFlowState() {
        PreferenceHelper.set("opt_in_flow_state_key", 0);
    }

    private static boolean shouldShowRecommendationOptIn(WebSession webSession) {
        return IPermissionManager.Impl.get().hasPermissions("rengCountry")
                && webSession.isRecommendationsStatusNoOptInSet();
    }
}
