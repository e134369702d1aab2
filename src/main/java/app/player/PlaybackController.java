package app.player;

import app.playback5.PlaybackPresenter;

/**
 * The on-demand player controller a heartbeat asks for the recording's offset (through its status
 * listener, Listener): the recordings API, the recording played and the signed-in customer and
 * profile. No file holds its body; nothing creates one.
 */
public abstract class PlaybackController {
    public kotlin.Lazy<? extends RecordingApi> recordingApi;
    public String recordingId;

    public abstract String getCustomerId();

    public abstract String getProfileId();

    /** The recordings API: a recording of a customer's profile, fetched when executed. */
    public interface RecordingApi {
        Request getRecording(String recordingId, String customerId, String profileId);

        interface Request {
            Object execute() throws Exception;
        }
    }

    /** The controller's status listener. */
    public abstract static class Listener extends PlaybackPresenter {
        public PlaybackController this$0;
    }
}
