package app.util;

import app.heartbeat.HeartbeatCallable;

import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.io.Reader;

/**
 * Reads a heartbeat's answer: a refusal becomes the licence or heartbeat error it names, thrown to
 * the heartbeat (errors are looked up as heartbeat errors).
 */
public final class ReaderManifestParser extends ReplayResponseParser {

    public ReaderManifestParser(HeartbeatCallable heartbeat, Boolean isReplayAllowed) {
        super(isReplayAllowed);
    }

    public final void parse(int responseCode, Reader reader, ReplaySource replaySource) throws Exception {
        parseErrorResponse(responseCode, reader, replaySource);
    }

    @Override
    public boolean usesReplaySource() {
        return true;
    }
}
