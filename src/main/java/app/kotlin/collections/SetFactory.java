package app.kotlin.collections;

/** The app's copy of Kotlin's collection functions under another name; the same as app.collections.SetFactory. */
public final class SetFactory extends app.collections.SetFactory {
}
