/*
 * Its run just calls the wrapped Runnable and adds nothing else.
 */
package app.carousel3;

public class DelayedRunnable implements Runnable {
    public final Runnable action;

    public DelayedRunnable(CarouselPresenter carouselPresenter, Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void run() {
        action.run();
    }
}
