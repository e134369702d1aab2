package com.ralrevex.orionandroid.executors;

/**
 * Receives the result or the failure of an executable. Callbacks arrive on the thread that ran it.
 */
public interface IUpdate<Model> {
    void onResult(Model model);

    void onError(Throwable throwable);
}
