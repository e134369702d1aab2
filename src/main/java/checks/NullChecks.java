package checks;

/** The Kotlin null and equality checks under another name. */
public final class NullChecks extends app.kotlin.internal.Intrinsics {
}
