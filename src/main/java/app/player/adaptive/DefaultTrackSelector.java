package app.player.adaptive;

/**
 * The player's track selector (the app's copy of ExoPlayer's DefaultTrackSelector); a video
 * profile bounds its parameters.
 */
public class DefaultTrackSelector {

    /** The selector's empty track index list, read when its comparators load. */
    public static final int[] INDEX_TABLE = new int[0];

    /** The selector's parameters: the largest video width and height. */
    public static class Parameters {
        public int maxVideoWidth = Integer.MAX_VALUE;
        public int maxVideoHeight = Integer.MAX_VALUE;
    }
}
