/*
 * Receives a SelsaLiaChannelsModel result and posts a SelsaLiaPostTask to the presenter activity's
 * UI thread, where the lane is added; errors are ignored. isActive reports whether the owning
 * activity is still alive.
 */
package app.layout3;

import app.util.CommonExtensionsKt;
import app.task.ActiveSubscriber;

import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;

public class SelsaLiaCallback implements ActiveSubscriber {
    public final FeedPresenter owner;

    public SelsaLiaCallback(FeedPresenter feedPresenter) {
        this.owner = feedPresenter;
    }

    @Override
    public void onResult(Object o) {
        SelsaLiaChannelsModel selsaLiaChannelsModel = (SelsaLiaChannelsModel) o;
        this.owner.activity.runOnUiThread(new SelsaLiaPostTask(this, selsaLiaChannelsModel));
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.owner.activity);
    }
}
