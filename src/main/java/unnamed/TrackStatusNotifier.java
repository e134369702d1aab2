/*
 * Delivers one remote response to a CommandListener and returns Unit, with one variant per
 * response type. The response is fixed in the owner and the listener arrives as the argument, so
 * one instance can be applied to several listeners. Variant 0 sends a PushToTvResponse to onAck
 * with its client id and boxResponse. Variant 1 sends UserInputNeeded to onResponse with its
 * inputMode. Variant 2 sends UiStatus to onEvent.
 */
package unnamed;

import playback.push.EosBoxClientApi.CommandListener;
import tv.remote.message.RemoteResponse.PushToTvResponse;
import tv.remote.message.RemoteResponse.UiStatus;
import tv.remote.message.RemoteResponse.UserInputNeeded;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackStatusNotifier extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public TrackStatusNotifier(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                CommandListener commandListener = (CommandListener) obj;
                rf0.Intrinsics.C(commandListener, "listener");
                // The owner must be of the type its variant expects, or the cast throws a
                // ClassCastException. The same holds for the other two cases.
                commandListener.onAck(((PushToTvResponse) obj2).getClientId(), ((PushToTvResponse) obj2).boxResponse);
                break;
            case 1:
                CommandListener commandListener2 = (CommandListener) obj;
                rf0.Intrinsics.C(commandListener2, "listener");
                commandListener2.onResponse(((UserInputNeeded) obj2).getClientId(), ((UserInputNeeded) obj2).inputMode);
                break;
            case 2:
                CommandListener commandListener3 = (CommandListener) obj;
                rf0.Intrinsics.C(commandListener3, "listener");
                // The time stamp comes from the common part of the status, not from the status itself.
                commandListener3.onEvent(((UiStatus) obj2).getClientId(), ((UiStatus) obj2).uiStatus, ((UiStatus) obj2).getCommon().messageTimeStamp);
                break;
            default:
                // Any variant other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
