/*
 * Its run simply calls the wrapped Runnable; CarouselPresenter posts its results through it.
 */
package app.carousel3;

public class PostedRunnable implements Runnable {
    public final Runnable action;

    public PostedRunnable(CarouselPresenter carouselPresenter, Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void run() {
        action.run();
    }
}
