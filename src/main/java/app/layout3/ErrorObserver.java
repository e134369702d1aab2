package app.layout3;

/**
 * Forwards only non-null throwables to the mediator; a null emission is dropped.
 */
public final class ErrorObserver implements n2.u_2 {
    public final n2.r source;

    @Override
    public final void q2(Object o) {
        final n2.t target = this.source;
        final Throwable throwable = (Throwable) o;
        if (throwable != null) {
            target.a(throwable);
        }
    }

    public ErrorObserver(n2.r errorMediatorLiveData) {
        super();
        this.source = errorMediatorLiveData;
    }
}
