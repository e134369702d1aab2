package com.ralrevex.ui.arch.mvp;

/**
 * The MVP contract's base: a view attaches itself to its presenter when it is created and detaches
 * when it is destroyed.
 */
public interface BaseContract {
    interface View {
        void attachToPresenter();

        void detachFromPresenter();
    }
}
