/*
 * Ties the owner's refresh task to window attachment: attaching posts it on the owner's main
 * handler after delayMillis, and detaching removes any pending post so it does not run while
 * detached.
 */
package epg2;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final EpgListingAdapter owner;
    public final long delayMillis;

    public AttachStateListener(EpgListingAdapter owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        owner.mMainHandler.postDelayed(owner.mRefreshTask, delayMillis);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        owner.mMainHandler.removeCallbacks(owner.mRefreshTask);
    }
}
