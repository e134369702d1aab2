/*
 * Re-enables presenter scrolling; CarouselAccessibilityHelper posts it 100 ms after focus clears.
 */
package app.carousel3;

public final class ResumeScrollRunnable implements Runnable {
    public final CarouselPresenter presenter;

    @Override
    public final void run() {
        presenter.scrollEnabled = true;
    }

    public ResumeScrollRunnable(CarouselPresenter carouselPresenter) {
        this.presenter = carouselPresenter;
    }
}
