/*
 * Adds the presenter to the carousel layout manager's scrollListeners when the view attaches to a
 * window and removes it on detach, so the presenter is registered only while the view is attached.
 */
package app.carousel3;

import android.view.View;

public class CarouselAttachListener implements View.OnAttachStateChangeListener {
    public final CarouselPresenter presenter;

    public CarouselAttachListener(CarouselPresenter carouselPresenter) {
        this.presenter = carouselPresenter;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        CarouselPresenter carouselPresenter = presenter;
        carouselPresenter.carouselLayoutManager.scrollListeners.add(carouselPresenter);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        CarouselPresenter carouselPresenter = presenter;
        carouselPresenter.carouselLayoutManager.scrollListeners.remove(carouselPresenter);
    }
}
