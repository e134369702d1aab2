package text.layout;

/**
 * A path to an element of an animation, as Callbacks.onSelectionChanged takes it (the element
 * itself, the ones chosen before and the channel). No caller reads a member of it.
 */
public final class ElementPath {
}
