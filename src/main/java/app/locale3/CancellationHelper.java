/*
 * Keeps a one-shot cancel flag together with an optional listener and an optional android
 * CancellationSignal, all guarded by this object's monitor. cancel() sets the flag once, then
 * calls the listener and the signal outside the lock. Meanwhile, setOnCancelListener waits on the
 * monitor until that notification is over. A listener set after cancellation is called at once.
 */
package app.locale3;

import android.os.CancellationSignal;

public final class CancellationHelper {
    /**
     * Held as Object and cast to CancellationSignal only inside cancel(). When it is null,
     * cancel() skips the signal.
     */
    public Object cancellationSignal;
    public boolean cancelInProgress;
    public boolean canceled;
    public OnCancelListener listener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            // Wait until a running cancel() has finished notifying
            while (this.cancelInProgress) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.listener == onCancelListener) {
                return;
            }
            this.listener = onCancelListener;
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        // Called outside the lock, so the listener may call back into this object without blocking
        // itself.
        onCancelListener.onCancel();
    }

    public void cancel() {
        OnCancelListener onCancelListener;
        Object signal;
        synchronized (this) {
            // Only the first call notifies anyone, and later calls return here.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.cancelInProgress = true;
            onCancelListener = this.listener;
            signal = this.cancellationSignal;
        }
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (signal != null) {
                ((CancellationSignal) signal).cancel();
            }
        } catch (Throwable throwable) {
            // If the listener or signal throws, the flag is still cleared and waiters are woken
            // before rethrowing. Otherwise setOnCancelListener would block forever.
            synchronized (this) {
                this.cancelInProgress = false;
                notifyAll();
            }
            throw throwable;
        }
        synchronized (this) {
            this.cancelInProgress = false;
            notifyAll();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
