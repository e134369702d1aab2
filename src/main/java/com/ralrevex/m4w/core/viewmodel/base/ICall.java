package com.ralrevex.m4w.core.viewmodel.base;

/**
 * A request the screens run: blocking through execute, or in the background through enqueue,
 * whose listener hears on the main thread (ICallBuilder.CustomCall).
 */
public interface ICall<Model> extends IExecutable<Model> {
    void enqueue(IUpdate<Model> listener);
}
