/*
 * Zero-argument task that refreshes the session's profiles repository once. ProfilesUpdateAction
 * starts it on each refresh event. Any Throwable from the refresh is caught, so the caller gets
 * Unit back whether or not the refresh succeeded.
 */
package teltarel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshTask extends Lambda<Unit> implements Function0<Unit> {
    public final TeltaRelSession session;

    @Override
    public Unit invoke() {
        Object result;
        final TeltaRelSession session = this.session;

        try {
            session.profilesRepository.refresh();
            result = Unit.INSTANCE;
        } catch (Throwable exception) {
            result = nc0.a.d0(exception);
        }

        // a failed refresh is not propagated
        Throwable exception = ff0.f.V(result);
        if (exception != null) {
            exception.getMessage();
        }

        return Unit.INSTANCE;
    }

    public RefreshTask(TeltaRelSession session) {
        super(0);
        this.session = session;
    }
}
