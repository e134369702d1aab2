package com.ralrevex.orionandroid.executors;

/**
 * Update that ignores everything; subclasses override what they need.
 */
public class SimpleUpdate<Model> implements IUpdate<Model> {
    @Override
    public void onResult(Model model) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
