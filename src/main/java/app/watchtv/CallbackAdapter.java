package app.watchtv;

/**
 * Links a {@link ChannelLoader} to the {@link ProgramTileLoader} that receives its results.
 */
public final class CallbackAdapter implements ChannelLoader.ChannelListener {

    /**
     * ChannelLoader casts its listener to this class and writes into target's tileCache.
     */
    public final ProgramTileLoader target;

    public CallbackAdapter(final ProgramTileLoader owner) {
        target = owner;
    }

}
