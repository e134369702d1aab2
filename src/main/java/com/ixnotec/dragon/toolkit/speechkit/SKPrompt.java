/*
 * Base for prompts that run once per listener: start stores the callback and runs onStart, done
 * notifies it at most once, and cancel drops it first so later completion is silent.
 */
package com.ixnotec.dragon.toolkit.speechkit;

/**
 * SKPrompt used to play prompts
 * This is the base class
 */
public abstract class SKPrompt {

    private PromptCallback listener;

    SKPrompt() {
    }

    final void start(PromptCallback callback) {
        if (listener != null) throw new AssertionError("listener already set");
        listener = callback;
        onStart();
    }

    final void cancel() {
        listener = null;
        onCancel();
    }

    protected final void done() {
        if (listener != null) {
            listener.onDone(this);
            listener = null;
        }
    }

    protected abstract void onCancel();
    protected abstract void onStart();
}
