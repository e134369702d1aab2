package app.ipc3;

/**
 * The second of TypeRegistry's entries: the given section under its name.
 */
public final class ChannelSectionHolder extends ChannelSection {
    public ChannelSectionHolder(ChannelSection section) {
        super(section.name);
    }
}
