/*
 * Takes the tracking entity produced after a share tap and submits it as a social-sharing event
 * tagged with the current page. Whether it is alive depends on the share controller's context.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.share;

import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;

final class ShareTrackingCallback implements IAliveUpdate<TrackingEntity> {

    final ShareButtonController controller;

    ShareTrackingCallback(ShareButtonController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(final TrackingEntity entity) {
        // CurrentPage is read when the result arrives, not when the share button was tapped.
        ILgiTracker.Impl.get().submitSocialSharing(entity, CurrentPage.get());
    }

    @Override
    public boolean isAlive() {
        return ContextKt.isContextAlive(controller.context);
    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
    }
}
