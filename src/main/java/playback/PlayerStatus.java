package playback;

/**
 * The state of a remote player, as ChromeCastPresenter.getPlayerStatus reports it. Each state is
 * its own subclass.
 */
public abstract class PlayerStatus {

    public static final class Idle extends PlayerStatus {
    }

    public static final class Playing extends PlayerStatus {
    }

    public static final class Paused extends PlayerStatus {
    }

    public static final class Buffering extends PlayerStatus {
    }

    public static final class Finished extends PlayerStatus {
    }
}
