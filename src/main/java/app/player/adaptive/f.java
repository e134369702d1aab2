package app.player.adaptive;

/**
 * The player's track selector (ExoPlayer's DefaultTrackSelector under the app's name); a video
 * profile bounds its parameters.
 */
public class f {

    /** The selector's empty track index list, read when its comparators load. */
    public static final int[] INDEX_TABLE = new int[0];

    /** The selector's parameters: F is the largest video width, D the largest video height. */
    public static class e {
        public int F = Integer.MAX_VALUE;
        public int D = Integer.MAX_VALUE;
    }
}
