package heartbeat;

/**
 * Tells whether a heartbeat is due today for an SDK tag, for all of them, for both or for neither.
 */
public interface HeartBeatInfo {
    enum HeartBeat {
        NONE, SDK, GLOBAL, COMBINED
    }

    HeartBeat getHeartBeatInfo(String heartbeatTag);
}
