package app.functional2;

/** Function1 under its obfuscated name; it is the app's Function1, so either name takes the other. */
public interface l<P1, R> extends Function1<P1, R> {
}
