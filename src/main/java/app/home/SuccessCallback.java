package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Last step of a back-office login (LoginSuccessCallback): once the app settings have loaded, the
 * login's CQ goes to the handler's success step, as the session path does straight away.
 */
final class SuccessCallback implements Function1<AppSettings, Unit> {
    private final LoginRequestHandler handler;
    private final CQ cq;

    SuccessCallback(LoginRequestHandler handler, CQ cq) {
        this.handler = handler;
        this.cq = cq;
    }

    @Override
    public Unit invoke(AppSettings settings) {
        handler.onSuccess.invoke(cq);
        return Unit.INSTANCE;
    }
}
