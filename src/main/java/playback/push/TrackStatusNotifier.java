package playback.push;

import playback.push.EosBoxClientApi.CommandListener;

import tv.remote.message.RemoteResponse;

/**
 * Hands one box response to a CommandListener, as ControlMessageHandler picks it: kind 0 is a
 * push-to-TV acknowledgement, 1 a request for user input, 2 a UI status. The box is named by the
 * response's client id, and a UI status carries the message's time stamp.
 */
public final class TrackStatusNotifier {
    public final int kind;
    public final RemoteResponse response;

    public TrackStatusNotifier(int kind, RemoteResponse response) {
        this.kind = kind;
        this.response = response;
    }

    public void invoke(CommandListener listener) {
        String boxId = response.getClientId();
        switch (kind) {
            case 0:
                listener.onAck(boxId, ((RemoteResponse.PushToTvResponse) response).boxResponse);
                break;
            case 1:
                listener.onResponse(boxId, ((RemoteResponse.UserInputNeeded) response).inputMode);
                break;
            default:
                listener.onEvent(boxId, ((RemoteResponse.UiStatus) response).uiStatus, response.getCommon().messageTimeStamp);
                break;
        }
    }
}
