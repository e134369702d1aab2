/*
 * Holds a static array of two ChannelSection entries, built once when the class loads.
 */
package app.ipc3;

public final class TypeRegistry {

    public static final ChannelSection[] factories = {new BufferedSink(ChannelSection.named("")),
            new ChannelSectionHolder(ChannelSection.named(""))
    };
}
