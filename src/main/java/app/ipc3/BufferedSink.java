package app.ipc3;

/**
 * The first of TypeRegistry's entries: the given section under its name.
 */
public final class BufferedSink extends ChannelSection {
    public BufferedSink(ChannelSection section) {
        super(section.name);
    }
}
