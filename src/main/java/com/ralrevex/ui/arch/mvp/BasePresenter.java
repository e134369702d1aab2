package com.ralrevex.ui.arch.mvp;

/**
 * A presenter of the MVP contract: it holds the view that attached itself to it.
 */
public abstract class BasePresenter<V> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }
}
