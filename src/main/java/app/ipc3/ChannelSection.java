package app.ipc3;

/**
 * A named entry of TypeRegistry.factories; named(name) makes a plain one, the registry's entries
 * wrap one.
 */
public class ChannelSection {
    public final String name;

    public ChannelSection(String name) {
        this.name = name;
    }

    public static ChannelSection named(String name) {
        return new ChannelSection(name);
    }
}
