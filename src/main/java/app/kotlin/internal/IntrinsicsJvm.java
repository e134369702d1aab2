package app.kotlin.internal;

/** Intrinsics under another name. */
public final class IntrinsicsJvm extends Intrinsics {
}
