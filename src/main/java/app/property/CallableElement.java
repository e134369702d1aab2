package app.property;

/**
 * A callable element (property or function) returning R, with its annotations
 * (the app's copy of Kotlin's KCallable).
 */
public interface CallableElement<R> extends Annotated {
    boolean isSuspend();
}
