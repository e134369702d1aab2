package runtime;

/** The Kotlin null checks under another name. */
public final class NullChecks extends Checks {
}
