package app.collections;

/** Kotlin's collection functions under another name; the same as SetFactory. */
public final class CollectionUtils extends SetFactory {
}
