/*
 * Shared base for keyboard presenters. It creates a main-looper Handler and two reusable
 * runnables: one clears the view's input and one resets the soft keyboard. Both read the view
 * field from BasePresenter when they run and do nothing if it is null.
 */
package app.remotecontrol;

import android.os.Handler;
import android.os.Looper;

import app.presenter.BasePresenter;

public abstract class KeyboardPresenterBase extends BasePresenter<RemoteKeyboardView> implements KeyboardPresenter {
    public final Handler handler;
    public final HideTask hideTask;
    /**
     * When true, ShowTask shows the keyboard again right after hiding it; when false, the keyboard
     * stays hidden.
     */
    public final boolean showKeyboardImmediately;
    public final ShowTask showTask;

    public KeyboardPresenterBase(final boolean showKeyboardImmediately) {
        super();
        this.showKeyboardImmediately = showKeyboardImmediately;
        this.hideTask = new HideTask();
        this.showTask = new ShowTask();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final class HideTask implements Runnable {
        public HideTask() {
        }

        @Override
        public void run() {
            RemoteKeyboardView view = KeyboardPresenterBase.this.view;
            if (view != null) {
                view.clearInput();
            }
        }
    }

    public final class ShowTask implements Runnable {
        public ShowTask() {
        }

        @Override
        public void run() {
            final KeyboardPresenterBase syntheticThis = KeyboardPresenterBase.this;
            RemoteKeyboardView view = syntheticThis.view;
            if (view != null) {
                // Hiding first resets the keyboard even when it is shown again on the next line.
                view.hideKeyboard();
                if (syntheticThis.showKeyboardImmediately) {
                    view.showKeyboard();
                }
            }
        }
    }
}
