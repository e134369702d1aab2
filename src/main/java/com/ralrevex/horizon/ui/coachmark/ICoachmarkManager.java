package com.ralrevex.horizon.ui.coachmark;

import android.view.View;

import app.coachmark.CoachmarkManager;
import app.storage.tooltip.CoachmarkTooltipView;

import by.eltafen.android.xcore.ContextHolder;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.ICoachmarkPermission;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

import java.lang.ref.WeakReference;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import playback.events.AdController;
import tooltip.Tooltip;

/**
 * Shows the one-time hints (dalmedex) over views and keeps whether the user wants them; AppModule
 * registers it as an app service under "xcore:coachmark:manager".
 */
public interface ICoachmarkManager extends IAppServiceKey {
    String APP_SERVICE_KEY = "xcore:coachmark:manager";

    void show(View anchor, CoachmarkType type, String pageId, PresentationOptions options);

    void hide(View anchor, CoachmarkType type, String pageId);

    boolean isDalmedexDisabled();

    void enableDalmedex();

    void disableDalmedex();

    void resetShownDalmedexStates();

    /**
     * Hands on to the app's coachmark controller (the AdController single, a CoachmarkManager),
     * which reads the user type from its own AccessPolicy.
     */
    final class Impl implements ICoachmarkManager {
        private final ICoachmarkPermission permission;
        private final Lazy<AdController> controller = KoinJavaComponent.inject(AdController.class);

        private Impl(ICoachmarkPermission permission) {
            this.permission = permission;
        }

        public static ICoachmarkManager newInstance(ICoachmarkPermission permission) {
            return new Impl(permission);
        }

        public static ICoachmarkManager get() {
            return (ICoachmarkManager) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }

        @Override
        public void show(View anchor, CoachmarkType type, String pageId, PresentationOptions options) {
            if (anchor == null) {
                return;
            }
            Tooltip.Position position = Tooltip.Position.valueOf(options.getGravity().name());
            controller.getValue().loadAd(anchor.getContext(), type, pageId, CoachmarkAnchorModel.fromView(anchor, position));
        }

        @Override
        public void hide(View anchor, CoachmarkType type, String pageId) {
            WeakReference<CoachmarkTooltipView> shown = ((CoachmarkManager) controller.getValue()).getPresenter().attachedViews.get(type.getKey());
            CoachmarkTooltipView tooltipView = shown == null ? null : shown.get();
            if (tooltipView != null) {
                tooltipView.dismiss();
            }
        }

        @Override
        public boolean isDalmedexDisabled() {
            return controller.getValue().isReady();
        }

        @Override
        public void enableDalmedex() {
            controller.getValue().stop();
        }

        @Override
        public void disableDalmedex() {
            controller.getValue().reset();
        }

        @Override
        public void resetShownDalmedexStates() {
            controller.getValue().pause();
        }

        @Override
        public String getAppServiceKey() {
            return APP_SERVICE_KEY;
        }
    }
}
