package app.kotlin.internal;

/** Intrinsics under another name. */
public final class NullChecks extends Intrinsics {
}
