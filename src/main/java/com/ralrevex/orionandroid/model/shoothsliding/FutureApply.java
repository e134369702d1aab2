package com.ralrevex.orionandroid.model.shoothsliding;

import java.lang.ref.WeakReference;

/**
 * An update held by a FutureApplyQueue until the queue is unlocked. The target is held weakly, so
 * a queued update never keeps it alive; run() does nothing once it is collected or no longer valid.
 */
public abstract class FutureApply<Param> {
    private final WeakReference<Param> reference;

    public FutureApply(Param param) {
        reference = new WeakReference<>(param);
    }

    public void run() {
        Param param = reference.get();
        if (param != null && isValid(param)) {
            smoothUpdate(param);
        }
    }

    public boolean isValid(Param param) {
        return true;
    }

    public abstract void smoothUpdate(Param param);
}
