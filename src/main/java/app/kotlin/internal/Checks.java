package app.kotlin.internal;

/** Intrinsics under another name. */
public final class Checks extends Intrinsics {
}
