package app.home;

import android.app.Activity;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

/**
 * The back-office login's retry step (BackOfficeManager's stopRefresh, as LocaleManager passes
 * LoginRetryRunnable): runs the handler's login again for the same activity and CQ.
 */
final class GetBoxesUseCase implements Runnable {
    private final LoginRequestHandler handler;
    private final Activity activity;
    private final CQ cq;

    GetBoxesUseCase(LoginRequestHandler handler, Activity activity, CQ cq) {
        this.handler = handler;
        this.activity = activity;
        this.cq = cq;
    }

    @Override
    public void run() {
        handler.login(activity, cq);
    }
}
