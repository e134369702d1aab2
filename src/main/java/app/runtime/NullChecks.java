package app.runtime;

import app.kotlin.internal.Intrinsics;

/** Kotlin's Intrinsics under another name (the app's renamed runtime copy). */
public final class NullChecks extends Intrinsics {
}
